package com.us.tubers.life.tycoon.network;

/**
 * The house ad that the activity offers: the link of the promoted app, opened by MORE GAMES.
 */
public class AdNetwork {

	private final String link;

	public AdNetwork(final String link) {
		this.link = link;
	}

	public String getLink() {
		return link;
	}
}
