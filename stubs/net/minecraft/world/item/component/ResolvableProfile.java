// Stand-in for Minecraft's ResolvableProfile (the game can't be had here). resolve() stands in for the
// sign-in service: it completes at once with the offline UUID for the name.
package net.minecraft.world.item.component;

import com.mojang.authlib.properties.PropertyMap;

import java.nio.charset.StandardCharsets;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;

public record ResolvableProfile(Optional<String> name, Optional<UUID> id, PropertyMap properties) {
    public CompletableFuture<ResolvableProfile> resolve() {
        Optional<UUID> offline = name.map(n -> UUID.nameUUIDFromBytes(("OfflinePlayer:" + n).getBytes(StandardCharsets.UTF_8)));
        return CompletableFuture.completedFuture(new ResolvableProfile(name, id.or(() -> offline), properties));
    }
}
