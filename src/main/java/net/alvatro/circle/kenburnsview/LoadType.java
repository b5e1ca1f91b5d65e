/*
 * Selects which KenBurnsView list is loaded into slots and counted.
 */
package net.alvatro.circle.kenburnsview;

enum LoadType {
    String, ResourceID, MIXING
}
