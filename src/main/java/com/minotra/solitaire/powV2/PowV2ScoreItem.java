/*
 * A plain record for one stored score, filled field by field when a game is won.
 */
package com.minotra.solitaire.powV2;

public class PowV2ScoreItem {
	public int gameId;
	public String userName;
	public int scoreValue;
	public int scorePos;
}
