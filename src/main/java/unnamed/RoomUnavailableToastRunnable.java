/*
 * Shows a fixed room-unavailable message as a toast when run, with the flag set to true. Both
 * modes show the same text, and two shared instances are kept so callers need not allocate one.
 */
package unnamed;

import base.toast.ToastManager;

public final class RoomUnavailableToastRunnable implements Runnable {
    public static final RoomUnavailableToastRunnable ROOM_UNAVAILABLE = new RoomUnavailableToastRunnable(0);
    public static final RoomUnavailableToastRunnable ROOM_UNAVAILABLE_ALT = new RoomUnavailableToastRunnable(1);
    /**
     * 0 or 1, both giving the same toast; other values throw a NullPointerException.
     */
    public final int mode;

    public RoomUnavailableToastRunnable(int mode) {
        this.mode = mode;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                ToastManager.getInstance().show( "房间暂时无法进入哦～", true);
                return;
            case 1:
                ToastManager.getInstance().show( "房间暂时无法进入哦～", true);
                return;
            default:
                throw null;
        }
    }
}
