/*
 * Holds a video's fields and travels between screens as a Parcelable. The Parcel constructor reads
 * the eight strings in exactly the order writeToParcel writes them. A new field must be added at
 * the same place in both, or every later value lands in the wrong field.
 */
package xx.videoplayer.musicplayer.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A video as the screens hand it to each other in "EXTRA_TRACK". The title is also its name.
 */
public class Track implements Parcelable
{
	/**
	 * The database row's _id as text when the Track is built by MySql.initTrack; it stays null
	 * until setId is called.
	 */
	private String id;
	private String title;
	private String channelId;
	private String channelTitle;
	private String duration;
	private String path;
	private String type;
	private String publishedAt;

	public Track()
	{
	}

	protected Track(Parcel in)
	{
		id = in.readString();
		title = in.readString();
		channelId = in.readString();
		channelTitle = in.readString();
		duration = in.readString();
		path = in.readString();
		type = in.readString();
		publishedAt = in.readString();
	}

	/**
	 * getParcelableExtra uses this to rebuild the Track from an intent's extras.
	 */
	public static final Creator<Track> CREATOR = new Creator<Track>()
	{
		@Override
		public Track createFromParcel(Parcel in)
		{
			return new Track(in);
		}

		@Override
		public Track[] newArray(int size)
		{
			return new Track[size];
		}
	};

	@Override
	public int describeContents()
	{
		// 0, because the parcel holds only strings and no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(id);
		dest.writeString(title);
		dest.writeString(channelId);
		dest.writeString(channelTitle);
		dest.writeString(duration);
		dest.writeString(path);
		dest.writeString(type);
		dest.writeString(publishedAt);
	}

	public String getId()
	{
		return id;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	public String getName()
	{
		return title;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public void setChannelId(String channelId)
	{
		this.channelId = channelId;
	}

	public void setChannelTitle(String channelTitle)
	{
		this.channelTitle = channelTitle;
	}

	public String getDuration()
	{
		return duration;
	}

	public void setDuration(String duration)
	{
		this.duration = duration;
	}

	public String getPath()
	{
		return path;
	}

	public void setPath(String path)
	{
		this.path = path;
	}

	public String getType()
	{
		return type;
	}

	public void setType(String type)
	{
		this.type = type;
	}

	public String getPublishedAt()
	{
		return publishedAt;
	}

	public void setPublishedAt(String publishedAt)
	{
		this.publishedAt = publishedAt;
	}
}
