/*
 * Pooled, doubly linked nodes that carry item data, where a head node starts a chain that the
 * insert helpers keep in key order. initPool must run before acquire, which pops a reset node off
 * a fixed stack of POOL_SIZE nodes; release pushes one back. The static helpers find a place by
 * key, store counts as text through GameData.encodeInt, and merge or drop nodes as counts change.
 * Lookups start either at this node or at next, which skips the head, and the encoded fields are
 * read back through GameData.decodeInt.
 */
package me.gall.constants;

import java.util.ArrayList;
import java.util.List;

public class PoolNode implements Constants
{
	static final int POOL_SIZE = 4096;
	static final int SLOT_LIMIT = 16;
	static PoolNode[] pool = null;
	/**
	 * Index of the next node acquire hands out; it starts at POOL_SIZE - 1, falls by one for each
	 * acquire and rises by one for each release.
	 */
	static int poolTop = 0;
	PoolNode prev;
	public PoolNode next;
	public byte kind;
	public String valueText;
	public int baseValue;
	int spare;
	private String[] names;
	public int attack;
	public int defense;
	public int tier;
	public int group;
	boolean visited;
	int tagCount;
	int slot;
	public int id;
	public boolean active;
	public int rank;
	public String[] params;
	/** Assignment of a summoned unit: {mode, slot value}. */
	public String[] assignMode;
	short flagBits;
	private String[] statTexts;
	private String[] extraTexts;
	private long startTime;
	private long endTime;
	private String lifeText;
	public int key;
	private String costText;

	/**
	 * Private, so nodes come only from initPool and are reused through acquire and release.
	 */
	private PoolNode()
	{
		reset();
	}

	static void insertWithDefault(PoolNode head, int key, int group, int value, int base, int atk, int def) {
		insertNode(head, key, group, value, base, atk, def, -1);
	}

	static void insertNode(PoolNode head, int key, int group, int value, int base, int atk, int def, int slot)
	{
		PoolNode tail = head.seekLast(key);
		// A value of 0 or less adds nothing. The new node goes at the end, not in key order, also
		// when the key is below the head's.
		if (value > 0) {
			PoolNode node = acquire();
			node.key = key;
			node.group = group;
			node.valueText = GameData.encodeInt(value);
			node.baseValue = base;
			node.attack = atk;
			node.defense = def;
			node.visited = false;
			(tail == null ? head.tail() : tail).insertAfter(node);
		}
	}

	/**
	 * With an equal key, combines the stored count with value and mode through
	 * GameData.applyChange, then unlinks and releases the node if the result is 0 or less. With no
	 * equal key and mode above 0, it inserts a new node whose count is mode rather than value.
	 */
	static void upsertNode(PoolNode head, int key, int group, int value, int mode, int base, int atk, int def, int slot, boolean active, int nodeId, int rank, String[] extras, int id)
	{
		if (head == null) return;
		if (key < head.key) {
			if (mode > 0) {
				PoolNode node = acquire();
				node.key = key;
				node.group = group;
				node.valueText = GameData.encodeInt(mode);
				node.baseValue = base;
				node.attack = atk;
				node.defense = def;
				node.slot = slot;
				node.active = active;
				node.id = nodeId;
				node.rank = rank;
				node.params = extras;
				node.visited = false;
				// Links head after the new node (head.prev becomes the node and node.next becomes
				// head), so the node ends up in front of head.
				node.insertAfter(head);
			}
			return;
		}

		// The key is at least head.key here, so this returns the last node with a key not above
		// key and is never null.
		PoolNode node = head.seekAtOrBefore(key);
		if (node.key == key) {
			node.valueText = GameData.encodeInt(GameData.applyChange(GameData.decodeInt(node.valueText), value, mode));
			if (GameData.decodeInt(node.valueText) <= 0) {
				node.detachOnly();
				node.release();
			}
		} else if (mode > 0) {
			PoolNode inserted = acquire();
			inserted.key = key;
			inserted.group = group;
			inserted.valueText = GameData.encodeInt(mode);
			inserted.baseValue = base;
			inserted.attack = atk;
			inserted.defense = def;
			inserted.slot = slot;
			inserted.active = active;
			inserted.id = nodeId;
			inserted.rank = rank;
			inserted.params = extras;
			inserted.visited = false;
			node.insertAfter(inserted);
		}
	}

	static void linkAfter(PoolNode head, PoolNode node) {
		if (head != null)
			head.insertAfter(node);
	}

	static void insertBasic(PoolNode head, int key, int group, int value, int mode, int base, int atk, int def) {
		upsertNode(head, key, group, value, mode, base, atk, def, -1, false, -1, -1, null, -1);
	}

	// Pre-allocates the node pool; acquire() takes from the top, release() puts back.
	static void initPool()
	{
		if (pool == null) {
			pool = new PoolNode[POOL_SIZE];
			poolTop = POOL_SIZE - 1;
			for (int i = 0; i < POOL_SIZE; i++) {
				pool[i] = new PoolNode();
			}
		}
	}

	/**
	 * Pops the top pooled node and runs reset on it, so a node that was released earlier comes
	 * back with its listed fields cleared.
	 */
	public static PoolNode acquire() {
		PoolNode node = pool[poolTop];
		poolTop -= 1;
		node.reset();
		return node;
	}

	/**
	 * Joins prev and next around this node and clears its own links; with recycle set, it also
	 * pushes the node onto the pool.
	 */
	void detach(boolean recycle)
	{
		if (prev != null)
			prev.next = next;
		if (next != null)
			next.prev = prev;
		next = null;
		prev = null;
		if (recycle) release();
	}

	/**
	 * Goes through GameData.indexOf(group) in table, then takes that table row's col entry as an
	 * itemTable row, and matches when that row's column 14 divided by 100 equals level.
	 */
	PoolNode findByLevel(int[][] table, int row, int col, int level)
	{
		for (PoolNode n = next; n != null; n = n.next) {
			if (GameData.itemTable[table[GameData.indexOf(n.group, table, row)][col]][14] / 100 == level) {
				return n;
			}
		}
		return null;
	}

	/**
	 * Sorts the nodes after this one by table[key][col], smallest first, and leaves this node in
	 * place. For example, values 5, 3, 1 end as 1, 3, 5 after the first pass, because each smaller
	 * node moves in front of the anchor and becomes the new anchor.
	 */
	void sortByColumn(int[][] table, int col) {
		PoolNode anchor = null;
		// size() counts this node, so trials equals the number of nodes after it.
		int trials = size() - 1;
		for (int i = 0; i < trials; i++) {
			// anchor is the node at place i after this one.
			anchor = next;
			for (int j = 0; j < i; j++) {
				anchor = anchor.next;
			}
			int minVal = table[anchor.key][col];
			for (PoolNode cur = anchor.next; cur != null; cur = cur.next) {
				if (table[cur.key][col] < minVal) {
					minVal = table[cur.key][col];
					cur.detachOnly();
					anchor.prev.insertAfter(cur);
					// The smaller node takes place i, and the scan goes on from the old anchor
					// that now follows it.
					anchor = cur;
				}
			}
		}
	}

	/**
	 * An offset of 0 gives this node; a negative offset, or one past the end, gives null.
	 */
	PoolNode nodeAt(int offset)
	{
		PoolNode cur = null;
		if (offset >= 0) {
			cur = this;
			for (int i = 0; i < offset; i++) {
				if (cur != null) {
					cur = cur.next;
				}
			}
		}
		return cur;
	}

	/**
	 * Index 0 is this node's own key; an index outside 0 to size() - 1 gives -1.
	 */
	int keyAt(int index)
	{
		PoolNode cur = this;
		int len = size();
		if (this != null) {
			for (int i = 0; i < len; i++) {
				if (i == index)
					return cur.key;
				cur = cur.next;
			}
		}
		return -1;
	}

	/**
	 * Returns the first node whose successor has a key at or above key, or the last node; it can
	 * return this node itself.
	 */
	PoolNode seekFloor(int key)
	{
		for (PoolNode cur = this; cur != null; cur = cur.next) {
			if ((cur.next == null) || (cur.next.key >= key)) {
				return cur;
			}
		}
		return null;
	}

	/**
	 * Unlike findKey, this skips this node's own key.
	 */
	PoolNode findNextKey(int key)
	{
		for (PoolNode cur = next; cur != null; cur = cur.next) {
			if (cur.key == key) {
				return cur;
			}
		}
		return null;
	}

	PoolNode findKey(int key)
	{
		for (PoolNode cur = this; cur != null; cur = cur.next) {
			if (cur.key == key) {
				return cur;
			}
		}
		return null;
	}

	public PoolNode findByGroup(int group)
	{
		for (PoolNode cur = next; cur != null; cur = cur.next) {
			if (cur.group == group) {
				return cur;
			}
		}
		return null;
	}

	public List listByGroup(int group)
	{
		List list = new ArrayList();
		for (PoolNode n = next; n != null; n = n.next) {
			if (n.group == group) {
				list.add(n);
			}
		}
		return list;
	}

	PoolNode findByTier(int tier)
	{
		for (PoolNode cur = next; cur != null; cur = cur.next) {
			if (cur.tier == tier) {
				return cur;
			}
		}
		return null;
	}

	PoolNode findById(int id)
	{
		for (PoolNode cur = next; cur != null; cur = cur.next) {
			if (cur.id == id) {
				return cur;
			}
		}
		return null;
	}

	void ensureNames(int limit) {
		if (names == null)
			names = new String[limit];
	}

	/**
	 * Relies on ascending keys. It gives null when this node's key is above key; for example, with
	 * keys 2, 5 and 9, asking for 7 returns the node with key 5.
	 */
	PoolNode seekAtOrBefore(int key)
	{
		PoolNode cur = this;
		if (this.key == key) return cur;
		if (this.key > key) return null;
		while ((cur.next != null) && (cur.next.key <= key)) {
			cur = cur.next;
		}
		return cur;
	}

	/**
	 * Compares key only with this node; if this key is not above key, it returns the chain's last
	 * node.
	 */
	PoolNode seekLast(int key)
	{
		PoolNode cur = this;
		if (this.key == key) return cur;
		if (this.key > key) return null;
		while (cur.next != null) {
			cur = cur.next;
		}
		return cur;
	}

	public void setLife(int v)
	{
		lifeText = GameData.encodeInt(v);
	}

	public void setCost(int v)
	{
		costText = GameData.encodeInt(v);
	}

	/**
	 * Refills the existing array when there is one, so values may be no longer than it; after
	 * reset that array has three slots.
	 */
	public void setStatTexts(int[] values)
	{
		if (values == null) {
			statTexts = null;
		} else {
			if (statTexts == null) {
				statTexts = new String[values.length];
			}
			for (int i = 0; i < values.length; i++)
				statTexts[i] = GameData.encodeInt(values[i]);
		}
	}

	/**
	 * Links node between this and its old successor. The node should be unlinked first, because
	 * its next is set only when this node has a successor.
	 */
	public void insertAfter(PoolNode node)
	{
		if (next != null) {
			next.prev = node;
			node.next = next;
		}
		next = node;
		node.prev = this;
	}

	/**
	 * When names already exists, the loop runs for names.length, so values must be at least that
	 * long.
	 */
	public void setNameValues(int[] values)
	{
		if ((values == null) || (values.length <= 0)) {
			names = null;
			return;
		}
		if (names == null) {
			names = new String[values.length];
		}
		for (int i = 0; i < names.length; i++)
			names[i] = GameData.encodeInt(values[i]);
	}

	/**
	 * The names, params and statTexts arrays are shared with src. Extra, life and cost values are
	 * decoded from src and encoded again into new text.
	 */
	void copyFrom(PoolNode src)
	{
		key = src.key;
		kind = src.kind;
		valueText = src.valueText;
		baseValue = src.baseValue;
		attack = src.attack;
		names = src.names;
		defense = src.defense;
		tier = src.tier;
		slot = src.slot;
		group = src.group;
		active = src.active;
		id = src.id;
		rank = src.rank;
		params = src.params;
		visited = src.visited;
		statTexts = src.statTexts;
		setExtraTexts(src.getExtras());
		setLife(src.getLife());
		setCost(src.getCost());
		setEndTime(src.getEndTime());
		setStartTime(src.getStartTime());
	}

	public void setExtraTexts(int[] values) {
		if ((values == null) || (values.length <= 0)) {
			extraTexts = null;
			return;
		}
		String[] arr = new String[values.length];
		for (int i = 0; i < arr.length; i++)
			arr[i] = GameData.encodeInt(values[i]);
		extraTexts = arr;
	}

	public void setNames(String[] names)
	{
		this.names = names;
	}

	void unlink() {
		next = (prev = null);
	}

	protected void onReset()
	{
	}

	/**
	 * The fields reset lists get fixed values. Attack, defense, names, params, extra texts, life,
	 * cost and both times keep whatever the previous use of the node left.
	 */
	void reset()
	{
		next = (prev = null);
		kind = -1;
		baseValue = (key = 0);
		valueText = "0";
		tier = -100;
		slot = -1;
		active = false;
		id = (group = -1);
		visited = false;
		tagCount = 0;
		statTexts = new String[] { "0", "0", "0" };
		rank = -1;
	}

	void release()
	{
		pool[(++poolTop)] = this;
	}

	public int[] getExtras()
	{
		int[] result;
		if ((extraTexts == null) || (extraTexts.length <= 0)) {
			result = null;
		} else {
			result = new int[extraTexts.length];
			for (int i = 0; i < result.length; i++)
				result[i] = GameData.decodeInt(extraTexts[i]);
		}
		return result;
	}

	public long getStartTime() {
		return startTime;
	}

	public int getLife() {
		return GameData.decodeInt(this.lifeText);
	}

	/**
	 * Once life reaches 0 or below, it is pinned to 0 and the extra texts are dropped.
	 */
	public void decrementLife()
	{
		lifeText = GameData.applyOperator(lifeText, "--");
		if (GameData.decodeInt(lifeText) <= 0) {
			lifeText = "0";
			extraTexts = null;
		}
	}

	public long getEndTime() {
		return endTime;
	}

	public int getCost() {
		return GameData.decodeInt(costText);
	}

	/**
	 * Pushes every node after this one onto the pool but leaves their links as they are; this node
	 * is neither released nor unlinked.
	 */
	public void releaseChain()
	{
		for (PoolNode cur = next; cur != null; cur = cur.next)
			cur.release();
	}

	/**
	 * Counts this node too, so a head with no followers gives 1.
	 */
	int size()
	{
		int count = 0;
		for (PoolNode cur = this; cur != null; cur = cur.next)
			count++;
		return count;
	}

	public int[] getStats()
	{
		int[] result;
		if (statTexts == null) {
			result = null;
		} else {
			result = new int[statTexts.length];
			for (int i = 0; i < result.length; i++)
				result[i] = GameData.decodeInt(statTexts[i]);
		}
		return result;
	}

	public String[] getNames()
	{
		return names;
	}

	public int[] getNameValues()
	{
		int[] result;
		if ((names == null) || (names.length <= 0)) {
			result = null;
		} else {
			result = new int[names.length];
			for (int i = 0; i < names.length; i++)
				result[i] = GameData.decodeInt(names[i]);
		}
		return result;
	}

	/**
	 * Builds ten rows selected by the hundreds digit of group, each of 60 cells, filled left to
	 * right with node ids. For example, group 312 goes to row 3. There must be at least one node
	 * after this one, because the length is read from next.
	 */
	int[][] buildGrid()
	{
		int[][] result = new int[10][60];
		for (int i = 0; i < 10; i++) {
			for (int j = 0; j < 60; j++)
				result[i][j] = -1;
		}
		PoolNode cur = next;
		int len = cur.size();
		for (int k = 0; len > k; k++) {
			int row = (cur.group / 100) % 10;
			int col = 0;
			while ((col < result[row].length) && (result[row][col] >= 0))
				col++;
			// -1 marks a free cell, so a node whose id is -1 leaves its cell free for the next
			// node. A full row grows by one cell for the node.
			if ((col < result[row].length) && (result[row][col] == -1))
				result[row][col] = cur.id;
			else {
				int[] grown = new int[result[row].length + 1];
				for (int m = 0; m < result[row].length; m++)
					grown[m] = result[row][m];
				result[row] = null;
				result[row] = grown;
				result[row][col] = cur.id;
			}
			cur = cur.next;
		}
		return result;
	}

	public PoolNode tail() {
		PoolNode cur = this;
		while (cur.next != null) cur = cur.next;
		return cur;
	}

	/**
	 * Clears the flag on every node after this one, but not on this node itself.
	 */
	void clearVisited()
	{
		PoolNode cur = next;
		while (cur != null) {
			cur.visited = false;
			cur = cur.next;
		}
	}

	void detachOnly()
	{
		detach(false);
	}

	public void clearLabel() {
		setExtraTexts(null);
		setLife(0);
	}

	public void clearAll()
	{
		setExtraTexts(null);
		setLife(0);
		setCost(0);
		setEndTime(0L);
		setStartTime(0L);
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}
}
