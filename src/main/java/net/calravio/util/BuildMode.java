/*
 * Lists the build modes, each with a display label. next() steps to the following constant in
 * declaration order and wraps from LINE_3D back to SOLID, so reordering the constants changes the
 * cycle and every ordinal.
 */
package net.calravio.util;

public enum BuildMode {
    SOLID("Сплошной куб"),
    HOLLOW("Полая коробка"),
    WALLS("Только стены"),
    FLOOR("Только пол"),
    TERRAIN_SURFACE("По рельефу (Дорога)"),
    TERRAIN_WALL("Стена по рельефу"),
    CIRCLE("Круг/Цилиндр"),
    CLEAR("Очистка"),
    COPY("Копирование"),
    PATTERN("Паттерн"),
    SPHERE("Сфера/Купол"),
    PYRAMID("Пирамида"),
    ROOF("Авто-Крыша"),
    ARC("Арка/Свод"),
    SMOOTH("Сглаживание"),
    LINE_3D("3D Линия");

    private final String displayName;

    BuildMode(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public BuildMode next() {
        BuildMode[] values = BuildMode.values();
        return values[(this.ordinal() + 1) % values.length];
    }
}
