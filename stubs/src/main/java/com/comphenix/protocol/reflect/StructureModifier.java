// Stand-in for the ProtocolLib 5.3.0 class, so that PNCP builds and runs without a Minecraft server.
package com.comphenix.protocol.reflect;

import java.util.ArrayList;
import java.util.List;

public class StructureModifier<T> {
	private final Object[] values;
	private final Object[] defaults;
	private final List<Integer> slots = new ArrayList<Integer>();

	/**
	 * Stand-in only (not in ProtocolLib): a view on the packet fields whose default is a fieldType.
	 * values are the packet's fields, shared with the container; defaults are their default values.
	 */
	public StructureModifier(Object[] values, Object[] defaults, Class<?> fieldType) {
		this.values = values;
		this.defaults = defaults;
		for (int i = 0; i < defaults.length; i++) {
			// Matched by default value, not by declared field type as in ProtocolLib, so a field
			// with a null default gets no slot.
			if (fieldType.isInstance(defaults[i])) {
				slots.add(i);
			}
		}
	}

	private int slot(int fieldIndex) {
		if (fieldIndex < 0 || fieldIndex >= slots.size()) {
			throw new FieldAccessException("Field index " + fieldIndex + " is out of bounds for " + slots.size() + " field(s)");
		}
		return slots.get(fieldIndex);
	}

	@SuppressWarnings("unchecked")
	public T read(int fieldIndex) throws FieldAccessException {
		return (T) values[slot(fieldIndex)];
	}

	public StructureModifier<T> write(int fieldIndex, T value) throws FieldAccessException {
		int slot = slot(fieldIndex);
		Object fallback = defaults[slot];
		if (value == null ? fallback instanceof Number : !fallback.getClass().isInstance(value)) {
			throw new FieldAccessException("Field " + fieldIndex + " is a " + fallback.getClass().getSimpleName() + ", cannot write " + value);
		}
		values[slot] = value;
		return this;
	}

	public StructureModifier<T> writeDefaults() throws FieldAccessException {
		for (int slot : slots) {
			values[slot] = defaults[slot];
		}
		return this;
	}

	public List<T> getValues() throws FieldAccessException {
		List<T> result = new ArrayList<T>();
		for (int i = 0; i < slots.size(); i++) {
			result.add(read(i));
		}
		return result;
	}
}
