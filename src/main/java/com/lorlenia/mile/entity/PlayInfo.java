/*
 * Serializable record of one playable track, with ids, names, author and media URLs, built through
 * constructors that fill progressively more fields and leave the rest null.
 */
package com.lorlenia.mile.entity;

import java.io.Serializable;

public class PlayInfo implements Serializable {
	public PlayInfo() {
	}
	public PlayInfo(String productionId, String songName) {
		this.productionId = productionId;
		this.songName = songName;
	}
	public PlayInfo(String productionId, String songName, String sourceUrl) {
		this.productionId = productionId;
		this.songName = songName;
		this.sourceUrl = sourceUrl;
	}
	public PlayInfo(String productionId, String songName, String authorName, String authorUrl,
									String sourceUrl, String converUrl, String songSec, String authorId) {
		this.productionId = productionId;
		this.songName = songName;
		this.authorName = authorName;
		this.authorUrl = authorUrl;
		this.sourceUrl = sourceUrl;
		this.converUrl = converUrl;
		this.songSec = songSec;
		this.authorId = authorId;
	}

	public String productionId;
	public String songName;
	public String authorUrl;
	public String authorId;
	public String authorName;
	public String sourceUrl;
	public String converUrl;
	public String songSec;
	/**
	 * listId starts as "0" and count as 1 for every instance, whichever constructor runs, because
	 * field initializers run before each constructor body.
	 */
	public String listId = "0";
	public int count = 1;
	public int isFocus;
	public int isInPlayList;
}
