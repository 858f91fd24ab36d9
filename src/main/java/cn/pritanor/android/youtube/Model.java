/*
 * Holds one video entry's id, title, description, date and thumbnail URL. The constructor sets the
 * values once and the getters only read them back. Nothing is checked, so nulls pass through, and
 * the date stays an unparsed string.
 */
package cn.pritanor.android.youtube;

public class Model  {
	
	private String youtubeId;
    private String title;
    private String description;
    private String date;
    private String thumbnailUrl;

    
    public Model(String youtubeId, String title, String description,
			String date, String thumbnailUrl) {
		this.youtubeId = youtubeId;
		this.title = title;
		this.description = description;
		this.date = date;
		this.thumbnailUrl = thumbnailUrl;
	}
	
	public String getYoutubeId() {
		return youtubeId;
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	public String getDate() {
		return date;
	}

	public String getThumbnailUrl() {
		return thumbnailUrl;
	}
}
