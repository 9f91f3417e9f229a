/*
 * Decodes a small thumbnail from a local video file through ThumbnailUtils and puts it in the
 * given view, on the calling thread.
 */
package xx.videoplayer.musicplayer.utils;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.widget.ImageView;

public class MyImageUtil
{
	/** Shows the video file's thumbnail; a file with none leaves the view as it is. */
	public void loadImageLocalVideo(String path, ImageView imageView)
	{
		Bitmap thumbnail = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MINI_KIND);
		if (thumbnail != null)
			imageView.setImageBitmap(thumbnail);
	}
}
