/*
 * Keeps a set of per-player HUD settings in a Forge capability attached to each real player, saves
 * it as NBT, and mirrors it to the owning client. The settings are visibility, fade timings, a
 * mod-interface flag and a hidden flag for six bars, plus a crosshair choice. On the server,
 * login, respawn and dimension change each push the whole set to that player. During play, a tick
 * handler pushes it only after markSyncDirty has been called, and the client handler copies what
 * it receives into the local player's capability. Adding a setting means touching the field list,
 * both NBT methods and the clone copy, since each lists the fields by hand.
 */
package net.fenrovex.advancedhud.network;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.common.util.FakePlayer;
import net.minecraftforge.common.util.INBTSerializable;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;
import net.fenrovex.advancedhud.AdvancedhudMod;

/**
 * Subscribed on the mod event bus, so the two init handlers run during mod loading rather than
 * during play.
 */
@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class AdvancedhudModVariables {
	@SubscribeEvent
	public static void init(FMLCommonSetupEvent event) {
		// Registers the sync packet with buffer as encoder, the buffer-reading constructor as
		// decoder and handleData as handler.
		AdvancedhudMod.addNetworkMessage(PlayerVariablesSyncMessage.class, PlayerVariablesSyncMessage::buffer,
				PlayerVariablesSyncMessage::new, PlayerVariablesSyncMessage::handleData);
	}

	@SubscribeEvent
	public static void init(RegisterCapabilitiesEvent event) {
		// Declares the PlayerVariables type to the capability system so that PLAYER_VARIABLES
		// below resolves to it.
		event.register(PlayerVariables.class);
	}

	/**
	 * Subscribed without a bus argument, so these handlers listen on the default game event bus,
	 * unlike the outer class.
	 */
	@Mod.EventBusSubscriber
	public static class EventBusVariableHandlers {
		@SubscribeEvent
		public static void onPlayerLoggedInSyncPlayerVariables(PlayerEvent.PlayerLoggedInEvent event) {
			// The ServerPlayer pattern gives the typed player that the PLAYER target needs; if the
			// player has no capability, ifPresent does nothing and no packet goes out.
			if (event.getEntity() instanceof ServerPlayer player) {
				player.getCapability(PLAYER_VARIABLES).ifPresent(capability -> AdvancedhudMod.PACKET_HANDLER
						.send(PacketDistributor.PLAYER.with(() -> player), new PlayerVariablesSyncMessage(capability)));
			}
		}

		@SubscribeEvent
		public static void onPlayerRespawnedSyncPlayerVariables(PlayerEvent.PlayerRespawnEvent event) {
			// The whole set is resent here regardless of the dirty flag, after clonePlayer has
			// filled the new player's capability.
			if (event.getEntity() instanceof ServerPlayer player) {
				player.getCapability(PLAYER_VARIABLES).ifPresent(capability -> AdvancedhudMod.PACKET_HANDLER
						.send(PacketDistributor.PLAYER.with(() -> player), new PlayerVariablesSyncMessage(capability)));
			}
		}

		@SubscribeEvent
		public static void onPlayerChangedDimensionSyncPlayerVariables(PlayerEvent.PlayerChangedDimensionEvent event) {
			// Full resend after a dimension change, again ignoring _syncDirty.
			if (event.getEntity() instanceof ServerPlayer player) {
				player.getCapability(PLAYER_VARIABLES).ifPresent(capability -> AdvancedhudMod.PACKET_HANDLER
						.send(PacketDistributor.PLAYER.with(() -> player), new PlayerVariablesSyncMessage(capability)));
			}
		}

		@SubscribeEvent
		public static void onPlayerTickUpdateSyncPlayerVariables(TickEvent.PlayerTickEvent event) {
			// Acts only in the END phase, so each tick is checked once and changes marked during
			// that tick go out at its end.
			if (event.phase == TickEvent.Phase.END) {
				if (event.player instanceof ServerPlayer player) {
					player.getCapability(PLAYER_VARIABLES).ifPresent(capability -> {
						// Sends only when markSyncDirty was called since the last send. For
						// example, three setting changes in one tick, each marking dirty, still
						// produce a single packet.
						if (capability._syncDirty) {
							AdvancedhudMod.PACKET_HANDLER
									.send(PacketDistributor.PLAYER.with(() -> player), new PlayerVariablesSyncMessage(capability));
							// Cleared after the send so that the next tick sends nothing unless
							// something marks the set again.
							capability._syncDirty = false;
						}
					});
				}
			}
		}

		@SubscribeEvent
		public static void clonePlayer(PlayerEvent.Clone event) {
			// The original is revived before its capability is fetched. The copy below runs only
			// if both the original and the new player have the capability; otherwise the new
			// player keeps its defaults.
			event.getOriginal().revive();
			event.getOriginal().getCapability(PLAYER_VARIABLES).ifPresent(original -> event.getEntity()
					.getCapability(PLAYER_VARIABLES).ifPresent(clone -> {
				// Every stored setting is copied by hand, but _syncDirty is not, so the new player
				// starts clean and relies on the respawn handler's unconditional send. A field
				// added to PlayerVariables but not copied here is lost whenever the player is
				// cloned.
				clone.hotbarVisible = original.hotbarVisible;
				clone.hotbarFadeDuration = original.hotbarFadeDuration;
				clone.hotbarFadeDelay = original.hotbarFadeDelay;
				clone.hotbarUseModInterface = original.hotbarUseModInterface;
				clone.hotbarHidden = original.hotbarHidden;
				clone.healthBarVisible = original.healthBarVisible;
				clone.healthBarFadeDuration = original.healthBarFadeDuration;
				clone.healthBarFadeDelay = original.healthBarFadeDelay;
				clone.healthBarUseModInterface = original.healthBarUseModInterface;
				clone.healthBarHidden = original.healthBarHidden;
				clone.foodBarVisible = original.foodBarVisible;
				clone.foodBarFadeDuration = original.foodBarFadeDuration;
				clone.foodBarFadeDelay = original.foodBarFadeDelay;
				clone.foodBarUseModInterface = original.foodBarUseModInterface;
				clone.foodBarHidden = original.foodBarHidden;
				clone.armorBarVisible = original.armorBarVisible;
				clone.armorBarFadeDuration = original.armorBarFadeDuration;
				clone.armorBarFadeDelay = original.armorBarFadeDelay;
				clone.armorBarUseModInterface = original.armorBarUseModInterface;
				clone.armorBarHidden = original.armorBarHidden;
				clone.xpBarVisible = original.xpBarVisible;
				clone.xpBarFadeDuration = original.xpBarFadeDuration;
				clone.xpBarFadeDelay = original.xpBarFadeDelay;
				clone.xpBarUseModInterface = original.xpBarUseModInterface;
				clone.xpBarHidden = original.xpBarHidden;
				clone.oxygenBarVisible = original.oxygenBarVisible;
				clone.oxygenBarFadeDuration = original.oxygenBarFadeDuration;
				clone.oxygenBarFadeDelay = original.oxygenBarFadeDelay;
				clone.oxygenBarUseModInterface = original.oxygenBarUseModInterface;
				clone.oxygenBarHidden = original.oxygenBarHidden;
				clone.selectedCrosshair = original.selectedCrosshair;
				clone.crosshairHidden = original.crosshairHidden;
				if (!event.isWasDeath()) {
				}
			}));
		}
	}

	/**
	 * Token lookup that resolves to the capability registered in init; getCapability below
	 * compares against this object to choose its answer.
	 */
	public static final Capability<PlayerVariables> PLAYER_VARIABLES = CapabilityManager.get(new CapabilityToken<PlayerVariables>() {
	});

	/**
	 * One provider per attached player, owning that player's single PlayerVariables. Its NBT
	 * methods delegate to that object so the settings are saved and loaded with the entity.
	 */
	@Mod.EventBusSubscriber
	private static class PlayerVariablesProvider implements ICapabilitySerializable<CompoundTag> {
		@SubscribeEvent
		public static void onAttachCapabilities(AttachCapabilitiesEvent<Entity> event) {
			// Attaches to any Player except a FakePlayer, so fake players never get the capability
			// and every lookup on them comes back empty.
			if (event.getObject() instanceof Player && !(event.getObject() instanceof FakePlayer))
				event.addCapability(new ResourceLocation("advancedhud", "player_variables"), new PlayerVariablesProvider());
		}

		private final PlayerVariables playerVariables = new PlayerVariables();
		/**
		 * Wraps the same instance each time, so all lookups on one player share one object.
		 */
		private final LazyOptional<PlayerVariables> instance = LazyOptional.of(() -> playerVariables);

		@Override
		public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
			// The side argument is ignored; any capability other than PLAYER_VARIABLES gets an
			// empty optional.
			return cap == PLAYER_VARIABLES ? instance.cast() : LazyOptional.empty();
		}

		@Override
		public CompoundTag serializeNBT() {
			return playerVariables.serializeNBT();
		}

		@Override
		public void deserializeNBT(CompoundTag nbt) {
			playerVariables.deserializeNBT(nbt);
		}
	}

	public static class PlayerVariables implements INBTSerializable<CompoundTag> {
		/**
		 * Package-private flag that the tick handler reads and clears. It is not written to NBT,
		 * so a reloaded player starts with it false.
		 */
		boolean _syncDirty = false;

		/**
		 * Defaults for a new player: all six bars visible and not hidden, fade duration 50 and
		 * delay 100 for each, and the mod interface on.
		 */
		public boolean hotbarVisible = true;
		public double hotbarFadeDuration = 50;
		public double hotbarFadeDelay = 100;
		public boolean hotbarUseModInterface = true;
		public boolean hotbarHidden = false;
		public boolean healthBarVisible = true;
		public double healthBarFadeDuration = 50;
		public double healthBarFadeDelay = 100;
		public boolean healthBarUseModInterface = true;
		public boolean healthBarHidden = false;
		public boolean foodBarVisible = true;
		public double foodBarFadeDuration = 50;
		public double foodBarFadeDelay = 100;
		public boolean foodBarUseModInterface = true;
		public boolean foodBarHidden = false;
		public boolean armorBarVisible = true;
		public double armorBarFadeDuration = 50;
		public double armorBarFadeDelay = 100;
		public boolean armorBarUseModInterface = true;
		public boolean armorBarHidden = false;
		public boolean xpBarVisible = true;
		public double xpBarFadeDuration = 50;
		public double xpBarFadeDelay = 100;
		public boolean xpBarUseModInterface = true;
		public boolean xpBarHidden = false;
		public boolean oxygenBarVisible = true;
		public double oxygenBarFadeDuration = 50;
		public double oxygenBarFadeDelay = 100;
		public boolean oxygenBarUseModInterface = true;
		public boolean oxygenBarHidden = false;
		/**
		 * Crosshair choice kept as a double, defaulting to 3; both NBT methods pass it through the
		 * same calls as the fade values.
		 */
		public double selectedCrosshair = 3;
		public boolean crosshairHidden = false;

		@Override
		public CompoundTag serializeNBT() {
			// Passes each field with a key spelled like the field name. deserializeNBT reads these
			// same 32 keys, so renaming a key means changing both methods.
			CompoundTag nbt = new CompoundTag();
			nbt.m_128379_("hotbarVisible", hotbarVisible);
			nbt.m_128347_("hotbarFadeDuration", hotbarFadeDuration);
			nbt.m_128347_("hotbarFadeDelay", hotbarFadeDelay);
			nbt.m_128379_("hotbarUseModInterface", hotbarUseModInterface);
			nbt.m_128379_("hotbarHidden", hotbarHidden);
			nbt.m_128379_("healthBarVisible", healthBarVisible);
			nbt.m_128347_("healthBarFadeDuration", healthBarFadeDuration);
			nbt.m_128347_("healthBarFadeDelay", healthBarFadeDelay);
			nbt.m_128379_("healthBarUseModInterface", healthBarUseModInterface);
			nbt.m_128379_("healthBarHidden", healthBarHidden);
			nbt.m_128379_("foodBarVisible", foodBarVisible);
			nbt.m_128347_("foodBarFadeDuration", foodBarFadeDuration);
			nbt.m_128347_("foodBarFadeDelay", foodBarFadeDelay);
			nbt.m_128379_("foodBarUseModInterface", foodBarUseModInterface);
			nbt.m_128379_("foodBarHidden", foodBarHidden);
			nbt.m_128379_("armorBarVisible", armorBarVisible);
			nbt.m_128347_("armorBarFadeDuration", armorBarFadeDuration);
			nbt.m_128347_("armorBarFadeDelay", armorBarFadeDelay);
			nbt.m_128379_("armorBarUseModInterface", armorBarUseModInterface);
			nbt.m_128379_("armorBarHidden", armorBarHidden);
			nbt.m_128379_("xpBarVisible", xpBarVisible);
			nbt.m_128347_("xpBarFadeDuration", xpBarFadeDuration);
			nbt.m_128347_("xpBarFadeDelay", xpBarFadeDelay);
			nbt.m_128379_("xpBarUseModInterface", xpBarUseModInterface);
			nbt.m_128379_("xpBarHidden", xpBarHidden);
			nbt.m_128379_("oxygenBarVisible", oxygenBarVisible);
			nbt.m_128347_("oxygenBarFadeDuration", oxygenBarFadeDuration);
			nbt.m_128347_("oxygenBarFadeDelay", oxygenBarFadeDelay);
			nbt.m_128379_("oxygenBarUseModInterface", oxygenBarUseModInterface);
			nbt.m_128379_("oxygenBarHidden", oxygenBarHidden);
			nbt.m_128347_("selectedCrosshair", selectedCrosshair);
			nbt.m_128379_("crosshairHidden", crosshairHidden);
			return nbt;
		}

		@Override
		public void deserializeNBT(CompoundTag nbt) {
			// Reads back every key that serializeNBT writes and overwrites every field, so the
			// packet handler's round trip replaces the whole client set at once.
			hotbarVisible = nbt.m_128471_("hotbarVisible");
			hotbarFadeDuration = nbt.m_128459_("hotbarFadeDuration");
			hotbarFadeDelay = nbt.m_128459_("hotbarFadeDelay");
			hotbarUseModInterface = nbt.m_128471_("hotbarUseModInterface");
			hotbarHidden = nbt.m_128471_("hotbarHidden");
			healthBarVisible = nbt.m_128471_("healthBarVisible");
			healthBarFadeDuration = nbt.m_128459_("healthBarFadeDuration");
			healthBarFadeDelay = nbt.m_128459_("healthBarFadeDelay");
			healthBarUseModInterface = nbt.m_128471_("healthBarUseModInterface");
			healthBarHidden = nbt.m_128471_("healthBarHidden");
			foodBarVisible = nbt.m_128471_("foodBarVisible");
			foodBarFadeDuration = nbt.m_128459_("foodBarFadeDuration");
			foodBarFadeDelay = nbt.m_128459_("foodBarFadeDelay");
			foodBarUseModInterface = nbt.m_128471_("foodBarUseModInterface");
			foodBarHidden = nbt.m_128471_("foodBarHidden");
			armorBarVisible = nbt.m_128471_("armorBarVisible");
			armorBarFadeDuration = nbt.m_128459_("armorBarFadeDuration");
			armorBarFadeDelay = nbt.m_128459_("armorBarFadeDelay");
			armorBarUseModInterface = nbt.m_128471_("armorBarUseModInterface");
			armorBarHidden = nbt.m_128471_("armorBarHidden");
			xpBarVisible = nbt.m_128471_("xpBarVisible");
			xpBarFadeDuration = nbt.m_128459_("xpBarFadeDuration");
			xpBarFadeDelay = nbt.m_128459_("xpBarFadeDelay");
			xpBarUseModInterface = nbt.m_128471_("xpBarUseModInterface");
			xpBarHidden = nbt.m_128471_("xpBarHidden");
			oxygenBarVisible = nbt.m_128471_("oxygenBarVisible");
			oxygenBarFadeDuration = nbt.m_128459_("oxygenBarFadeDuration");
			oxygenBarFadeDelay = nbt.m_128459_("oxygenBarFadeDelay");
			oxygenBarUseModInterface = nbt.m_128471_("oxygenBarUseModInterface");
			oxygenBarHidden = nbt.m_128471_("oxygenBarHidden");
			selectedCrosshair = nbt.m_128459_("selectedCrosshair");
			crosshairHidden = nbt.m_128471_("crosshairHidden");
		}

		/**
		 * Callers set this after changing a field so that the next END tick sends the set. A
		 * change made without it reaches the client only on the next login, respawn or dimension
		 * change.
		 */
		public void markSyncDirty() {
			_syncDirty = true;
		}
	}

	/**
	 * The record holds the set to send; on the server side the handlers pass the player's live
	 * capability object, not a copy.
	 */
	public record PlayerVariablesSyncMessage(PlayerVariables data) {
		public PlayerVariablesSyncMessage(FriendlyByteBuf buffer) {
			// Decoder: builds a fresh default set, then overwrites it from the one tag that buffer
			// wrote, so reading and writing stay at one tag each.
			this(new PlayerVariables());
			data.deserializeNBT(buffer.m_130260_());
		}

		public static void buffer(PlayerVariablesSyncMessage message, FriendlyByteBuf buffer) {
			// Encoder writes the whole set as a single tag, which the buffer-reading constructor
			// reads back.
			buffer.m_130079_(message.data().serializeNBT());
		}

		public static void handleData(PlayerVariablesSyncMessage message, Supplier<NetworkEvent.Context> contextSupplier) {
			NetworkEvent.Context context = contextSupplier.get();
			// The update is queued onto the main game thread instead of running on the network
			// thread.
			context.enqueueWork(() -> {
				// Applied only when the packet is received on the client; a copy arriving on the
				// server is ignored.
				if (!context.getDirection().getReceptionSide().isServer()) {
					if (message.data != null) {
						// Serializes the received set and loads the result into the local player's
						// capability, replacing every field while keeping the capability object
						// itself.
						Minecraft.m_91087_().f_91074_.getCapability(PLAYER_VARIABLES)
								.ifPresent(cap -> cap.deserializeNBT(message.data.serializeNBT()));
					}
				}
			});
			// Marked handled right away, before the queued work runs.
			context.setPacketHandled(true);
		}
	}
}
