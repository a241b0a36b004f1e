package net.evtetec.pncp.utils.npc;

/**
 * Empty marker type, declaring no methods, that the version-specific NPC entity implements.
 */
public interface EntityNPC{}
