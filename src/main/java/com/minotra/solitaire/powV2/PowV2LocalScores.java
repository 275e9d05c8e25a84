/*
 * Keeps a device's local score list and user identifiers, persisted through the RMSHandler load,
 * save and setDefault calls. Scores for every game share one Vector: insertScoreItem keeps each
 * game's items in score order and renumbers their positions, and getScoresForGame filters them
 * back out. save and setDefault write the same field order that load reads, so a default record
 * loads as an empty list.
 */
package com.minotra.solitaire.powV2;

import com.minotra.solitaire.rms.RMSHandler;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

public class PowV2LocalScores implements RMSHandler {
	private Vector 	scores = null;

	public int userDeviceId = 0;
	public String userName = "me";
	public int facebookId = 0;
	public int googleId = 0;

	public PowV2LocalScores() {
		this.scores = new Vector();
	}
	
	/**
	 * Returns the matching items in list order, or null rather than an empty Vector when no item
	 * has this gameId.
	 */
	public Vector getScoresForGame(int gameId) {
		Vector s = null;
		int scoresCount = scores.size();
		for (int i = 0; i < scoresCount; i++) {
			if (((PowV2ScoreItem) scores.elementAt(i)).gameId == gameId) {
				if (s == null) {
					s = new Vector();
				}
				s.addElement(scores.elementAt(i));
			}
		}
		return s;
	}
	
	public void insertScoreItem(PowV2ScoreItem scoreItem, boolean desc) {
		int count = scores.size();
		boolean noScoreForGame = true;
		for (int i = 0; i < count; i++) {
			PowV2ScoreItem siTmp = (PowV2ScoreItem) scores.elementAt(i);
			if (scoreItem.gameId == siTmp.gameId) {
				noScoreForGame = false;
				break;
			}
		}
	
		if (!noScoreForGame) {
			boolean inserted = false;
			for (int i = 0; i < count; i++) {
				PowV2ScoreItem siTmp = (PowV2ScoreItem) scores.elementAt(i);
				
				// The new item goes before the first same-game item it beats. Equal values do not
				// beat, so ties land after earlier items. Example, desc with 50 and 30 stored: 40
				// goes before 30.
				if (siTmp.gameId == scoreItem.gameId) {
					if (desc && siTmp.scoreValue < scoreItem.scoreValue) {
						scores.insertElementAt(scoreItem, i);
						inserted = true;
						break;
					} else if (!desc && siTmp.scoreValue > scoreItem.scoreValue) {
						scores.insertElementAt(scoreItem, i);
						inserted = true;
						break;
					}
				}
			}
			// When no stored item is beaten, the new one is appended at the end of the whole list.
			if (!inserted) {
				scores.addElement(scoreItem);
			}
			// Positions are recounted from 1 for this game in list order, so the example gives 50,
			// 40 and 30 positions 1, 2 and 3.
			int pos = 1;
			for (int i = 0; i < scores.size(); i++) {
				PowV2ScoreItem siTmp = (PowV2ScoreItem) scores.elementAt(i);
				if (siTmp.gameId == scoreItem.gameId) {
					siTmp.scorePos = pos;
					pos++;
				}
			}
		} else {
			scoreItem.scorePos = 1;
			scores.addElement(scoreItem);
		}
	}
	
	public void load(DataInputStream dis, String rmsName) throws IOException {
		this.userDeviceId = dis.readInt();
		this.userName = dis.readUTF();
		this.facebookId = dis.readInt();
		this.googleId = dis.readInt();
		// Clears first so a reload replaces the list instead of appending to it. scorePos is not
		// read here.
		this.scores.removeAllElements();
		int localScoresCount = dis.readInt();
		for (int i = 0; i < localScoresCount; i++) {
			PowV2ScoreItem score = new PowV2ScoreItem();
			score.gameId = dis.readInt();
			score.userName = dis.readUTF();
			score.scoreValue = dis.readInt();
			this.scores.addElement(score);
		}
	}

	public void save(DataOutputStream dos, String rmsName) throws IOException {
		dos.writeInt(this.userDeviceId);
		dos.writeUTF(this.userName);
		dos.writeInt(this.facebookId);
		dos.writeInt(this.googleId);
		int localScoresCount = this.scores.size();
		dos.writeInt(localScoresCount);
		for (int i = 0; i < localScoresCount; i++) {
			PowV2ScoreItem score = (PowV2ScoreItem) this.scores.elementAt(i);
			dos.writeInt(score.gameId);
			dos.writeUTF(score.userName);
			dos.writeInt(score.scoreValue);
		}
	}
	
	public void setDefault(DataOutputStream dos, String rmsName) throws IOException {
		dos.writeInt(0); // device id
		dos.writeUTF("");
		dos.writeInt(0); // face book id
		dos.writeInt(0);
		dos.writeInt(0); // number of local scores.
	}

}
