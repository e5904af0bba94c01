/*
 * Lists the remote's keys as enum constants, each carrying the integer that is sent for it, along
 * with the press types and their direction values.
 */
package app.commands;

/**
 * Keys the Android TV remote sends. Each command carries the Android key code the TV injects, and
 * each press type the direction value of the remote protocol's key message.
 */
public final class RemoteCommands {

    /**
     * A sender must read code, not ordinal(), because the values skip numbers: KEYCODE_BACK has
     * ordinal 1 but code 4.
     */
    public enum RemoteCommand {
        KEYCODE_HOME(3),
        KEYCODE_BACK(4),
        KEYCODE_0(7),
        KEYCODE_1(8),
        KEYCODE_2(9),
        KEYCODE_3(10),
        KEYCODE_4(11),
        KEYCODE_5(12),
        KEYCODE_6(13),
        KEYCODE_7(14),
        KEYCODE_8(15),
        KEYCODE_9(16),
        KEYCODE_DPAD_UP(19),
        KEYCODE_DPAD_DOWN(20),
        KEYCODE_DPAD_LEFT(21),
        KEYCODE_DPAD_RIGHT(22),
        KEYCODE_DPAD_CENTER(23),
        KEYCODE_VOLUME_UP(24),
        KEYCODE_VOLUME_DOWN(25),
        KEYCODE_POWER(26),
        KEYCODE_ENTER(66),
        KEYCODE_MENU(82),
        KEYCODE_SEARCH(84),
        KEYCODE_MEDIA_PLAY_PAUSE(85),
        KEYCODE_MEDIA_STOP(86),
        KEYCODE_MEDIA_REWIND(89),
        KEYCODE_MEDIA_FAST_FORWARD(90),
        KEYCODE_MUTE(91),
        KEYCODE_MEDIA_RECORD(130),
        KEYCODE_INFO(165),
        KEYCODE_CHANNEL_UP(166),
        KEYCODE_CHANNEL_DOWN(167),
        KEYCODE_TV(170),
        KEYCODE_SETTINGS(176),
        KEYCODE_TV_INPUT(178),
        KEYCODE_AVR_INPUT(182),
        KEYCODE_PROG_RED(183),
        KEYCODE_PROG_GREEN(184),
        KEYCODE_PROG_YELLOW(185),
        KEYCODE_PROG_BLUE(186);

        public final int code;

        RemoteCommand(int code) {
            this.code = code;
        }
    }

    /**
     * SHORT is the only press type, and its direction field carries 3.
     */
    public enum PressType {
        SHORT(3);

        public final int direction;

        PressType(int direction) {
            this.direction = direction;
        }
    }

    /**
     * Private, so the class that holds the two enums is never instantiated.
     */
    private RemoteCommands() {
    }
}
