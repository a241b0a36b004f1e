// Stand-in for the Bukkit 1.12 API class, so that PNCP builds and runs without a Minecraft server.
package org.bukkit.event.player;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;

/**
 * Built without a fishing hook, so there is no getHook, unlike the Bukkit event.
 */
public class PlayerFishEvent extends PlayerEvent implements Cancellable {

	public enum State {
		FISHING, CAUGHT_FISH, CAUGHT_ENTITY, IN_GROUND, FAILED_ATTEMPT;
	}

	private boolean cancel;

	public boolean isCancelled() {
		return cancel;
	}

	public void setCancelled(boolean cancel) {
		this.cancel = cancel;
	}

	private final Entity entity;
	private final State state;
	private int exp;

	public PlayerFishEvent(Player player, Entity entity, State state, int exp) {
		super(player);
		this.entity = entity;
		this.state = state;
		this.exp = exp;
	}

	public Entity getCaught() {
		return entity;
	}

	public State getState() {
		return state;
	}

	public int getExpToDrop() {
		return exp;
	}

	public void setExpToDrop(int amount) {
		this.exp = amount;
	}
}
