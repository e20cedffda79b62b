/*
 * Encodes the three payload records into one buffer, then checks the bytes each CODEC writes,
 * reading them back in turn.
 */
package jp.valtevik.beaconexpansion;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import net.minecraft.class_9129;

import org.junit.jupiter.api.Test;

class PayloadTest {
    @Test
    void componentsAreWrittenInDeclarationOrder() {
        class_9129 buf = new class_9129();
        BeaconHudPayload hud = new BeaconHudPayload(true, 0x102, false, 8, true, 0x0102030405060708L);
        BeaconHudPayload.CODEC.encode(buf, hud);
        // Traced: true is 1; 0x102 is 0,0,1,2; false is 0; 8 takes four bytes; true is 1; the long
        // takes eight. That is 19 bytes in all.
        assertArrayEquals(new byte[]{1, 0, 0, 1, 2, 0, 0, 0, 0, 8, 1, 1, 2, 3, 4, 5, 6, 7, 8}, buf.readBytes(19));

        BeaconCoreScreenPayload.CODEC.encode(buf, new BeaconCoreScreenPayload(1, 2, 3, 4, "T", "r"));
        // Four ints of four bytes each, then each one-letter string as a four-byte length and its
        // byte, 26 bytes in all.
        assertArrayEquals(new byte[]{0, 0, 0, 1, 0, 0, 0, 2, 0, 0, 0, 3, 0, 0, 0, 4, 0, 0, 0, 1, 'T', 0, 0, 0, 1, 'r'}, buf.readBytes(26));

        BeaconClientSettingsPayload settings = new BeaconClientSettingsPayload(2, true, false, true);
        BeaconClientSettingsPayload.CODEC.encode(buf, settings);
        // By now the buffer holds only the settings bytes, so decode must give an equal record.
        assertEquals(settings, BeaconClientSettingsPayload.CODEC.decode(buf));
    }
}
