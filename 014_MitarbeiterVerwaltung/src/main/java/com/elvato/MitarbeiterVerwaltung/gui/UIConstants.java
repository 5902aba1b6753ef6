/*
 * Shared look for the dark interface: fixed colours and fonts that panels use directly, plus
 * factories for a hover button, a field caption and a text field with a placeholder, and a linear
 * blend of two colours.
 */
package com.elvato.MitarbeiterVerwaltung.gui;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;

/** Farben, Schriften und Bausteine des dunklen Erscheinungsbilds. */
public final class UIConstants {

    public static final Color BG_DARK = new Color(24, 26, 32);
    public static final Color BG_CARD = new Color(33, 36, 44);
    public static final Color BG_SURFACE = new Color(42, 46, 56);
    public static final Color BG_HOVER = new Color(55, 60, 73);
    public static final Color BORDER = new Color(62, 67, 80);
    public static final Color TEXT_PRIMARY = new Color(232, 234, 240);
    public static final Color TEXT_SECONDARY = new Color(160, 166, 180);
    public static final Color TEXT_HINT = new Color(115, 121, 136);
    public static final Color DANGER = new Color(232, 84, 84);
    public static final Color ACCENT = new Color(255, 167, 38);
    public static final Color ACCENT_SOFT = new Color(74, 60, 36);
    public static final Color INFO = new Color(66, 165, 245);

    public static final Font FONT_BODY = new Font(Font.SANS_SERIF, Font.PLAIN, 13);
    public static final Font FONT_SMALL = new Font(Font.SANS_SERIF, Font.PLAIN, 12);
    public static final Font FONT_SUBTITLE = new Font(Font.SANS_SERIF, Font.BOLD, 14);
    public static final Font FONT_TABLE = new Font(Font.SANS_SERIF, Font.PLAIN, 13);
    public static final Font FONT_TABLE_HEAD = new Font(Font.SANS_SERIF, Font.BOLD, 12);

    private UIConstants() {}

    /**
     * Flache Schaltfläche mit Hover-Farbe. Das Symbol (z.B. "refresh") bleibt weg: der Teil bringt
     * keine Symbolbilder mit.
     */
    public static JButton createButton(String text, String iconName, Color bg, Color hover) {
        JButton b = new JButton(text);
        b.setFont(FONT_BODY);
        b.setForeground(TEXT_PRIMARY);
        b.setBackground(bg);
        // setOpaque and setContentAreaFilled make the button paint its own background, which is
        // the colour the hover listener below swaps.
        b.setOpaque(true);
        b.setContentAreaFilled(true);
        b.setFocusPainted(false);
        // A one-pixel line in BORDER around padding of 6 px top and bottom and 12 px left and
        // right.
        b.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(BORDER),
                BorderFactory.createEmptyBorder(6, 12, 6, 12)));
        b.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        // Leaving always restores the bg passed here, so a background set later from outside is
        // overwritten after the first hover.
        b.addMouseListener(new MouseAdapter() {
            @Override public void mouseEntered(MouseEvent e) { b.setBackground(hover); }
            @Override public void mouseExited(MouseEvent e) { b.setBackground(bg); }
        });
        return b;
    }

    public static JLabel createFieldLabel(String text) {
        JLabel l = new JLabel(text);
        l.setFont(FONT_SMALL);
        l.setForeground(TEXT_SECONDARY);
        return l;
    }

    /** Textfeld, das leer den Platzhalter grau zeigt. */
    public static JTextField createTextField(String placeholder) {
        JTextField f = new JTextField() {
            // The hint is drawn over the normal painting only while the field is empty and a
            // placeholder exists. It never becomes the field's text, so getText stays empty.
            @Override protected void paintComponent(Graphics g) {
                super.paintComponent(g);
                if (getText().isEmpty() && placeholder != null) {
                    g.setColor(TEXT_HINT);
                    g.setFont(getFont());
                    // x starts at the left inset and y centres the text vertically; for example,
                    // height 30, ascent 13 and descent 3 give the baseline (30 + 13 − 3) / 2 = 20.
                    g.drawString(placeholder, getInsets().left,
                            (getHeight() + g.getFontMetrics().getAscent() - g.getFontMetrics().getDescent()) / 2);
                }
            }
        };
        f.setFont(FONT_BODY);
        return f;
    }

    /** Mischt {@code a} mit dem Anteil {@code anteil} (0–1) in {@code b}. */
    public static Color mische(Color a, Color b, float anteil) {
        // Each channel is a·anteil + b·(1−anteil), rounded: anteil 1 gives a and 0 gives b. Mixing
        // ACCENT into BG_CARD at 0.25 gives red round(63.75 + 24.75) = 89. Values outside 0–1 can
        // push a channel beyond 0–255, which the Color constructor rejects with
        // IllegalArgumentException.
        return new Color(
                Math.round(a.getRed() * anteil + b.getRed() * (1 - anteil)),
                Math.round(a.getGreen() * anteil + b.getGreen() * (1 - anteil)),
                Math.round(a.getBlue() * anteil + b.getBlue() * (1 - anteil)));
    }
}
