/*
 * Maps long keys to int values in parallel arrays with open addressing and double hashing, probing
 * backward from a hash slot. get and findInsertIndex walk the same probe sequence, and put writes
 * the value at the slot findInsertIndex returns, reading its newlyAdded flag, then rebuilds the
 * arrays when size passes threshold or no empty slot remains.
 */
package collections.primitive;

import java.util.Arrays;

import primes.PrimeTable;

public final class LongIntHashMap {

	public long[] keys;
	public int[] values;
	public int size;
	public int threshold = 18;
	/**
	 * Slot state, where 0 is empty and 1 holds a key in keys and its value in values at the same
	 * index.
	 */
	public byte[] states;
	/**
	 * Count of slots still in state 0, starting at the capacity of 37 and recomputed after each
	 * rebuild.
	 */
	public int free = 37;
	/**
	 * Set by findInsertIndex when its last call claimed an empty slot.
	 */
	public boolean newlyAdded;

	public LongIntHashMap() {
		this.states = new byte[this.free];
		this.keys = new long[this.free];
		this.values = new int[this.free];
	}

	public final int get(long key) {
		// Index is the non-negative fold of both key halves modulo capacity, so key 40 with 37
		// slots lands on 3.
		int index = (((int) (key >>> 32 ^ key)) & Integer.MAX_VALUE) % states.length;
		switch (states[index]) {
			case 0 -> {
				return -1;
			}
			case 1 -> {
				if (keys[index] == key) return values[index];
			}
		}
		int length = keys.length;
		// The step lies in 1..length-2 and moves backward with wrap-around, so key 40 in 37 slots
		// probes 3, 34, 28. An empty slot or a return to index means the key is absent, giving -1.
		final int offset = 1 + (((int) (key >>> 32 ^ key)) & Integer.MAX_VALUE) % (length - 2);
		for (int position = index; (position -= offset) >= 0 || (position += length) >= 0; ) {
			if (states[position] == 0) return -1;
			if (key == keys[position]) return values[position];
			if (position == index) break;
		}
		return -1;
	}

	public final void put(final int value, final long key) {
		int index = findInsertIndex(key, false);
		// A non-negative index means the key was not present before.
		boolean added = index >= 0;
		index = index < 0 ? -index - 1 : index;
		values[index] = value;
		if (added) {
			if (newlyAdded) free--;
			if (++size > threshold || free == 0) {
				int keysLength = states.length;
				if (size > threshold) {
					// Growth takes the smallest PrimeTable entry not below twice the capacity (the
					// binarySearch insertion point), or primeLimit once doubling reaches it. With
					// only free at 0, the capacity stays and the slots are rebuilt.
					int doubled = keysLength << 1;
					keysLength = PrimeTable.primeLimit;
					if (doubled < keysLength) {
						int[] primes = PrimeTable.primes;
						int found = Arrays.binarySearch(primes, doubled);
						keysLength = primes[found < 0 ? -found - 1 : found];
					}
				}
				long[] oldKeys = keys;
				int[] oldValues = values;
				byte[] oldStates = states;
				keys = new long[keysLength];
				values = new int[keysLength];
				states = new byte[keysLength];
				for (int i = oldKeys.length; i-- > 0; ) {
					if (oldStates[i] == 1) {
						values[findInsertIndex(oldKeys[i], true)] = oldValues[i];
					}
				}
				// Half the new capacity, kept below it, so a capacity of 79 would give 39.
				threshold = Math.min(states.length - 1, (int) (states.length * 0.5F));
				free = states.length - size;
			}
		}
	}

	/**
	 * Returns the slot of the key: its index when it was inserted now, or -index - 1 when it was already present.
	 * When no slot is left, either throws or returns the first probed slot.
	 */
	private int findInsertIndex(long key, boolean failWhenFull) {
		newlyAdded = false;
		int index = (((int) (key ^ key >>> 32)) & Integer.MAX_VALUE) % states.length;
		switch (states[index]) {
			case 0 -> {
				newlyAdded = true;
				keys[index] = key;
				states[index] = 1;
				return index;
			}
			case 1 -> {
				if (keys[index] == key) return -index - 1;
			}
		}
		int length = keys.length;
		final int offset = 1 + (((int) (key >>> 32 ^ key)) & Integer.MAX_VALUE) % (length - 2);
		for (int position = index; ; ) {
			if ((position -= offset) < 0) position += length;
			switch (states[position]) {
				case 0 -> {
					newlyAdded = true;
					keys[position] = key;
					states[position] = 1;
					return position;
				}
				case 1 -> {
					if (key == keys[position]) return -position - 1;
				}
			}
			if (position == index) {
				if (failWhenFull) {
					throw new IllegalStateException("No free or removed slots available. Key set full?!!");
				}
				return index;
			}
		}
	}

	@Override
	public final String toString() {
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append('{');
		byte[] states = this.states;
		long[] longs = this.keys;
		int[] ints = values;
		int length = longs.length;
		boolean flag = true;
		while (length-- > 0) {
			if (states[length] == 1) {
				long key = longs[length];
				int value = ints[length];
				if (flag) flag = false;
				else stringBuilder.append(", ");
				stringBuilder.append(key);
				stringBuilder.append('=');
				stringBuilder.append(value);
			}
		}
		stringBuilder.append('}');
		return stringBuilder.toString();
	}
}
