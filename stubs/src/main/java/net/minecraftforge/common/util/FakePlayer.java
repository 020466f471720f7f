package net.minecraftforge.common.util;

import net.minecraft.server.level.ServerPlayer;

/** Stand-in for Forge's FakePlayer: a server player that no one plays. */
public class FakePlayer extends ServerPlayer {
    public FakePlayer(String name) {
        super(name);
    }
}
