package net.calravio.client;

import com.mojang.blaze3d.vertex.VertexConsumer;

/**
 * Wraps a consumer and scales the alpha of every colour by a fixed factor, used for the pulsing
 * ghost blocks. Float colours reach m_6122_ through the default m_85950_, so they are scaled too,
 * as is the default colour. Texture, overlay and light coordinates pass through unchanged.
 * Each call returns this wrapper, so chained calls keep going through it.
 */
public class AlphaVertexConsumer implements VertexConsumer {
    private final VertexConsumer delegate;
    /**
     * The factor multiplies alpha only.
     */
    private final float alphaMultiplier;

    public AlphaVertexConsumer(VertexConsumer delegate, float alphaMultiplier) {
        this.delegate = delegate;
        this.alphaMultiplier = alphaMultiplier;
    }

    @Override
    public VertexConsumer m_5483_(double x, double y, double z) { delegate.m_5483_(x, y, z); return this; }

    @Override
    public VertexConsumer m_6122_(int r, int g, int b, int a) { delegate.m_6122_(r, g, b, (int) (a * alphaMultiplier)); return this; }

    @Override
    public VertexConsumer m_5601_(float x, float y, float z) { delegate.m_5601_(x, y, z); return this; }

    @Override
    public VertexConsumer m_7421_(float u, float v) { delegate.m_7421_(u, v); return this; }

    @Override
    public VertexConsumer m_7122_(int u, int v) { delegate.m_7122_(u, v); return this; }

    @Override
    public VertexConsumer m_7120_(int u, int v) { delegate.m_7120_(u, v); return this; }

    @Override
    public void m_5752_() { delegate.m_5752_(); }

    @Override
    public void m_7404_(int r, int g, int b, int a) { delegate.m_7404_(r, g, b, (int) (a * alphaMultiplier)); }

    @Override
    public void m_141991_() { delegate.m_141991_(); }
}
