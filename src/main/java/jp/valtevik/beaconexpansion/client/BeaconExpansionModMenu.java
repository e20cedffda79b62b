/*
 * Hands Mod Menu a factory that builds the config screen with the previous screen as its parent.
 */
package jp.valtevik.beaconexpansion.client;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

public class BeaconExpansionModMenu implements ModMenuApi {
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return BeaconExpansionConfigScreen::new;
    }
}
