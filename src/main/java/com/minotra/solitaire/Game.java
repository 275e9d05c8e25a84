/*
 * Holds the whole Spider position in fixed arrays and changes it only through restartGame, move
 * and deal. Before each change pushUndo serializes the position with the same save used for the
 * record store, so undo is a read of an earlier snapshot. After each change, settle takes off
 * finished runs and turns up a bared card. Score starts at 500, loses a point per move or deal and
 * gains 100 per run out.
 */
package com.minotra.solitaire;

import com.minotra.solitaire.rms.RMSHandler;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Random;
import java.util.Stack;

/**
 * Spider solitaire with 1, 2 or 4 suits (game types 0, 1, 2). A card is suit * 13 + rank, rank 0
 * the Ace and 12 the King. Each column holds down[c] face-down cards under its face-up ones.
 */
public class Game implements RMSHandler {
	static final int COLUMNS = 10;
	/**
	 * Each column has room for all 104 cards, so no move or deal can overflow it.
	 */
	final int[][] cols = new int[COLUMNS][104];
	/**
	 * outSuits records the suit of each run taken out, in order, up to the eight runs of a won
	 * game.
	 */
	final int[] len = new int[COLUMNS], down = new int[COLUMNS], stock = new int[104], outSuits = new int[8];
	int stockLen, out;
	private int level, score, ticks;
	/**
	 * Each entry is a full serialized position, newest on top.
	 */
	private final Stack<byte[]> undo = new Stack<>();
	private final Random random = new Random();

	public void restartGame(int type) {
		level = type;
		score = 500;
		ticks = out = 0;
		undo.clear();
		int[] deck = new int[104];
		for (int i = 0; i < 104; i++) {
			// For type 1, 1 << 1 is 2, so i = 20 gets suit 20 / 13 % 2 = 1 and rank 20 % 13 = 7,
			// value 20. Type 0 puts every card in suit 0, and type 2 gives each of the four suits
			// two sets.
			deck[i] = i / 13 % (1 << type) * 13 + i % 13;
		}
		// A Fisher-Yates shuffle: each position takes a card from the part not yet fixed.
		for (int i = 103; i > 0; i--) {
			int j = random.nextInt(i + 1), card = deck[i];
			deck[i] = deck[j];
			deck[j] = card;
		}
		Arrays.fill(len, 0);
		// Card i goes to column i % 10, so columns 0 to 3 get six cards and 4 to 9 get five (54 =
		// 10 * 5 + 4).
		for (int i = 0; i < 54; i++) {
			cols[i % COLUMNS][len[i % COLUMNS]++] = deck[i];
		}
		for (int c = 0; c < COLUMNS; c++) {
			// Only each column's last card starts face up.
			down[c] = len[c] - 1;
		}
		// The remaining 50 cards form the stock; deal takes them from its end.
		System.arraycopy(deck, 54, stock, 0, 50);
		stockLen = 50;
	}

	/** Whether the face-up cards from index i to the column's end are of one suit, descending. */
	public boolean canMove(int c, int i) {
		// An index among the face-down cards or past the end never moves.
		if (i < down[c] || i >= len[c]) {
			return false;
		}
		for (int k = i + 1; k < len[c]; k++) {
			// Each card must be exactly one below the card above it in value, which means the same
			// suit and the next rank. The Ace check is needed because the Ace of suit 1 (13) and
			// the King of suit 0 (12) also differ by one.
			if (cols[c][k] + 1 != cols[c][k - 1] || cols[c][k - 1] % 13 == 0) {
				return false;
			}
		}
		return true;
	}

	/** Moves the run from index i of column from onto column to, when the rules allow. */
	public boolean move(int from, int i, int to) {
		int n = len[to];
		// Any run may go to an empty column; otherwise the destination's last card must be one
		// rank higher, of any suit, so a run headed by a 6 (rank 5) goes onto any 7.
		if (from == to || !canMove(from, i) || n > 0 && cols[to][n - 1] % 13 != cols[from][i] % 13 + 1) {
			return false;
		}
		// The snapshot is taken before anything changes, so undo returns to the position before
		// this move.
		pushUndo();
		System.arraycopy(cols[from], i, cols[to], n, len[from] - i);
		len[to] += len[from] - i;
		len[from] = i;
		// from is settled first and turns up a face-down card the run left bare; settling to can
		// take off a run the move just completed.
		settle(from);
		settle(to);
		return true;
	}

	/** Puts one card face up on each column; refused while the stock or a column is empty. */
	public boolean deal() {
		// Every column must have a card before any is dealt.
		for (int c = 0; c < COLUMNS; c++) {
			if (len[c] == 0) {
				return false;
			}
		}
		if (stockLen == 0) {
			return false;
		}
		pushUndo();
		for (int c = 0; c < COLUMNS; c++) {
			// Each dealt card may complete a run, so every column is settled in turn.
			cols[c][len[c]++] = stock[--stockLen];
			settle(c);
		}
		return true;
	}

	/** Keeps the position for undo; each move or deal costs 1 point. */
	private void pushUndo() {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try {
			// The score is saved before it drops, so undoing the change also gives the point back.
			save(new DataOutputStream(bytes), null);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		undo.push(bytes.toByteArray());
		score--;
	}

	/** Takes a finished King-to-Ace run off the column's end, and turns up a face-down card left there. */
	private void settle(int c) {
		int n = len[c];
		// A run goes out when the last 13 cards are face up (n - 13 at or after down[c]) and
		// descend in one suit to an Ace at the end; the suit is read from that Ace.
		if (n >= 13 && cols[c][n - 1] % 13 == 0 && canMove(c, n - 13)) {
			outSuits[out++] = cols[c][n - 1] / 13;
			len[c] = n - 13;
			score += 100;
		}
		// When no face-up card is left, the new last card turns up; an emptied column gets down 0.
		if (down[c] >= len[c]) {
			down[c] = Math.max(0, len[c] - 1);
		}
	}

	public boolean isGameCompleted() {
		return out == 8;
	}

	public void executeUndo() {
		if (!undo.isEmpty()) {
			// ticks survive the read, so undo never turns the clock back.
			int time = ticks;
			try {
				read(new DataInputStream(new ByteArrayInputStream(undo.pop())));
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
			ticks = time;
		}
	}

	public boolean existsUndo() {
		return !undo.isEmpty();
	}

	/** Counts one tick; there are ten a second. */
	public void runTime() {
		ticks++;
	}

	public int getTimeInSec() {
		return ticks / 10;
	}

	public int getScore() {
		return score;
	}

	public int getLevel() {
		return level;
	}

	public void load(DataInputStream dis, String rmsName) throws IOException {
		read(dis);
		// The undo snapshots belong to the earlier position, so they are dropped once another is
		// loaded.
		undo.clear();
	}

	private void read(DataInputStream dis) throws IOException {
		// The order must match save exactly: level, score and ticks as ints, then each column's
		// face-down count and cards, then the stock and the runs out.
		level = dis.readInt();
		score = dis.readInt();
		ticks = dis.readInt();
		for (int c = 0; c < COLUMNS; c++) {
			down[c] = dis.readByte();
			len[c] = readCards(dis, cols[c]);
		}
		stockLen = readCards(dis, stock);
		out = readCards(dis, outSuits);
	}

	public void save(DataOutputStream dos, String rmsName) throws IOException {
		dos.writeInt(level);
		dos.writeInt(score);
		dos.writeInt(ticks);
		for (int c = 0; c < COLUMNS; c++) {
			dos.writeByte(down[c]);
			writeCards(dos, cols[c], len[c]);
		}
		writeCards(dos, stock, stockLen);
		writeCards(dos, outSuits, out);
	}

	private static int readCards(DataInputStream dis, int[] cards) throws IOException {
		// Counts and card values are single signed bytes; the largest, a count of 104 and card
		// value 51, fit below 127.
		int n = dis.readByte();
		for (int i = 0; i < n; i++) {
			cards[i] = dis.readByte();
		}
		return n;
	}

	private static void writeCards(DataOutputStream dos, int[] cards, int n) throws IOException {
		dos.writeByte(n);
		for (int i = 0; i < n; i++) {
			dos.writeByte(cards[i]);
		}
	}

	/** A new slot holds the position as it stands. */
	public void setDefault(DataOutputStream dos, String rmsName) throws IOException {
		save(dos, rmsName);
	}
}
