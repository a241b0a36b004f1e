// Stand-in for the NoCheatPlus 3.x class, so that PNCP builds and runs without a Minecraft server.
package fr.neatmonster.nocheatplus.checks.access;

public interface IViolationInfo {
}
