// Stand-in for Fabric API's data generator; this server generates no data.
package net.fabricmc.fabric.api.datagen.v1;

public final class FabricDataGenerator {
}
