/*
 * Defines the highlight colours, each with a label, red, green and blue parts as floats from 0 to
 * 1, and a packed ARGB int. next() cycles through them in declaration order, wrapping from RED
 * back to WHITE.
 */
package net.calravio.util;

public enum HighlightColor {
    WHITE("Неоновый Белый", 1.0f, 1.0f, 1.0f, 0xFFFFFFFF),
    CYAN("Кибер Циан", 0.0f, 0.9f, 1.0f, 0xFF00E5FF),
    LIME("Неоновый Зеленый", 0.2f, 1.0f, 0.3f, 0xFF33FF57),
    PURPLE("Плазменный Фиолетовый", 0.8f, 0.2f, 1.0f, 0xFFD033FF),
    GOLD("Солнечный Золотой", 1.0f, 0.85f, 0.1f, 0xFFFFD700),
    RED("Неоновый Красный", 1.0f, 0.2f, 0.2f, 0xFFFF3333);

    private final String name;
    public final float r, g, b;
    /**
     * argb is set separately from r, g and b, so a colour change must update both.
     */
    public final int argb;

    HighlightColor(String name, float r, float g, float b, int argb) {
        this.name = name;
        this.r = r;
        this.g = g;
        this.b = b;
        this.argb = argb;
    }

    public String getName() {
        return name;
    }

    public HighlightColor next() {
        HighlightColor[] vals = values();
        return vals[(ordinal() + 1) % vals.length];
    }
}
