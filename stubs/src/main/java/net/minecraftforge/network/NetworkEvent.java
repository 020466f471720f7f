/* Stand-in for Forge's NetworkEvent: the context a message is handled in. */
package net.minecraftforge.network;

public class NetworkEvent {
    public static class Context {
        private final NetworkDirection direction;

        public Context(NetworkDirection direction) {
            this.direction = direction;
        }

        public NetworkDirection getDirection() {
            return direction;
        }

        /** Runs the work on the receiving side's main thread: here, the only thread. */
        public void enqueueWork(Runnable work) {
            work.run();
        }

        /** Nothing here reads it: the only channel hands each message to its handler once. */
        public void setPacketHandled(boolean packetHandled) {}
    }
}
