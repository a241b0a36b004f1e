/*
 * Groups checks by the kind of player action they examine.
 */
package net.evtetec.pncp.check;

public enum CheckCategory
{
  COMBAT,  MOVEMENT,  BLOCKINTERACTION;
}
