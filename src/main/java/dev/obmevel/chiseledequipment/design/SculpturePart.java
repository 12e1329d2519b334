/*
 * Lists the body parts a design can attach to, and serialises each part as its lower-case constant
 * name.
 */
package dev.obmevel.chiseledequipment.design;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import java.util.Locale;

/** Humanoid, horse and wolf body parts a design can be attached to. */
public enum SculpturePart {
  HUMAN_HEAD,
  HUMAN_BODY,
  HUMAN_LEFT_ARM,
  HUMAN_RIGHT_ARM,
  HUMAN_WAIST,
  HUMAN_LEFT_LEG,
  HUMAN_RIGHT_LEG,
  HUMAN_LEFT_FOOT,
  HUMAN_RIGHT_FOOT,
  HORSE_HEAD,
  HORSE_NECK,
  HORSE_BODY,
  HORSE_FRONT_LEFT_LEG,
  HORSE_FRONT_RIGHT_LEG,
  HORSE_BACK_LEFT_LEG,
  HORSE_BACK_RIGHT_LEG,
  HORSE_TAIL,
  WOLF_HEAD,
  WOLF_NECK,
  WOLF_BODY,
  WOLF_FRONT_LEFT_LEG,
  WOLF_FRONT_RIGHT_LEG,
  WOLF_BACK_LEFT_LEG,
  WOLF_BACK_RIGHT_LEG,
  WOLF_TAIL;

  /**
   * Decoding upper-cases the input with the root locale, so both "human_head" and "Human_Head"
   * decode. An unknown name yields a DataResult error instead of throwing.
   */
  public static final Codec<SculpturePart> CODEC = Codec.STRING.comapFlatMap(name -> {
    try {
      return DataResult.success(SculpturePart.valueOf(name.toUpperCase(Locale.ROOT)));
    } catch (IllegalArgumentException ignored) {
      return DataResult.error(() -> "Unknown sculpture part: " + name);
    }
  }, SculpturePart::serializedName);

  /**
   * Locale.ROOT keeps the name independent of the default locale, matching the upper-casing in the
   * decoder.
   */
  public String serializedName() {
    return name().toLowerCase(Locale.ROOT);
  }
}
