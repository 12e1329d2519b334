/*
 * The three body shapes a stand takes, chosen from its entity type.
 */
package dev.obmevel.chiseledequipment.entity;

public enum SculptingStandKind {
    HUMAN,
    HORSE,
    WOLF
}
