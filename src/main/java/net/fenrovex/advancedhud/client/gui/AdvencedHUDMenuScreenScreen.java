/*
 * Builds a scrollable settings panel that edits the fields of ClientHudConfig.INSTANCE, grouped
 * into HUD categories. Initialization creates fixed Back and Reset buttons, then a vertical list
 * of header, toggle and slider rows, recording each row's base y so scrolling can shift every row
 * by scrollOffset. Rows join the CategoryGroup named by the most recent addCategory call, so
 * toggles and sliders must be added after their header. Each toggle or slider writes the config,
 * saves it and restarts the fade of the matching renderer. Visible and Custom toggles also re-run
 * updateCategoryState, which enables or disables the rest of the group.
 */
package net.fenrovex.advancedhud.client.gui;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.fenrovex.advancedhud.BarRenderer;
import net.fenrovex.advancedhud.ClientHudConfig;
import net.fenrovex.advancedhud.HUDHotbar;
import net.fenrovex.advancedhud.HUDXpBar;
import net.fenrovex.advancedhud.world.inventory.AdvencedHUDMenuScreenMenu;
import org.lwjgl.glfw.GLFW;

public class AdvencedHUDMenuScreenScreen extends AbstractContainerScreen<AdvencedHUDMenuScreenMenu> {

    private final Player entity;

    // Système de scroll
    private int scrollOffset = 0;
    /**
     * Number of pixels the row list extends past the panel's bottom edge. At 0 the scrollbar is
     * not drawn, the wheel is not consumed and presses never start a drag.
     */
    private int maxScroll = 0;
    private Button backButton;
    private Button resetButton;
    /**
     * Parallel lists: entry i of scrollWidgets belongs with entry i of scrollWidgetBaseY. Every
     * add method appends to both together, and repositionScrollWidgets depends on that pairing.
     */
    private final List<AbstractWidget> scrollWidgets = new ArrayList<>();
    private final List<Integer> scrollWidgetBaseY = new ArrayList<>();

    /**
     * Drag state captured when a press lands on the handle. Later drag events measure from this
     * starting point rather than adding up per-event deltas.
     */
    private boolean draggingScrollbar = false;
    private int dragStartY;
    private int dragStartScroll;

    // === Groupes par catégorie ===
    private static class CategoryGroup {
        /**
         * Null until that category adds a toggle labelled exactly "Visible". updateCategoryState
         * never disables it, so a hidden element can always be turned back on.
         */
        Button visibleToggle;
        /**
         * Set by any toggle whose label starts with "Custom". It is enabled only while the
         * category is visible.
         */
        Button customToggle;
        List<AbstractWidget> fadeWidgets = new ArrayList<>(); // sliders
        List<AbstractWidget> otherWidgets = new ArrayList<>(); // boutons supplémentaires (Show FPS, etc.)
    }

    /**
     * Keyed by the exact header strings passed to addCategory. The switch statements in
     * getVisibleForCategory, getCustomForCategory and resetFadeForCategory must use the same
     * spellings.
     */
    private final Map<String, CategoryGroup> categories = new HashMap<>();
    /**
     * Read, never passed, by addToggle and addSlider. Each captures it into its own local so its
     * click handler keeps the right category after later headers change this field.
     */
    private String currentCategoryName = "";

    /**
     * The two fields set to 176 and 200 act as the panel's horizontal and vertical extent in all
     * of the layout and scrollbar arithmetic below.
     */
    public AdvencedHUDMenuScreenScreen(AdvencedHUDMenuScreenMenu container, Inventory inventory, Component text) {
        super(container, inventory, text);
        this.entity = inventory.f_35978_;
        this.f_97726_ = 176;
        this.f_97727_ = 200;
    }

    @Override
    protected void m_7286_(GuiGraphics guiGraphics, float partialTicks, int mouseX, int mouseY) {}

    @Override
    public void m_280273_(GuiGraphics guiGraphics) {}

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
        // The frame reaches 80 px beyond the panel on each side and 40 px above and below it. The
        // four 0xFFFFFFFF calls trace a 1-pixel border along its edges.
        int bgLeft = f_97735_ - 80;
        int bgTop = f_97736_ - 40;
        int bgRight = f_97735_ + f_97726_ + 80;
        int bgBottom = f_97736_ + f_97727_ + 40;
        guiGraphics.m_280509_(bgLeft, bgTop, bgRight, bgBottom, 0xAA000000);
        guiGraphics.m_280509_(bgLeft, bgTop, bgRight, bgTop + 1, 0xFFFFFFFF);
        guiGraphics.m_280509_(bgLeft, bgBottom - 1, bgRight, bgBottom, 0xFFFFFFFF);
        guiGraphics.m_280509_(bgLeft, bgTop, bgLeft + 1, bgBottom, 0xFFFFFFFF);
        guiGraphics.m_280509_(bgRight - 1, bgTop, bgRight, bgBottom, 0xFFFFFFFF);

        // The clip window runs 10 px above and below the panel and 30 px to its right, so it
        // includes the scrollbar at +20 to +28. Rows scrolled outside it are cut off while super
        // renders.
        int clipLeft = f_97735_;
        int clipTop = f_97736_ - 10;
        int clipRight = f_97735_ + f_97726_ + 30;
        int clipBottom = f_97736_ + f_97727_ + 10;
        guiGraphics.m_280588_(clipLeft, clipTop, clipRight, clipBottom);

        super.m_88315_(guiGraphics, mouseX, mouseY, partialTicks);

        guiGraphics.m_280618_();

        // Back starts 30 px above the panel and Reset starts exactly at clipBottom, so both fall
        // outside the clip window. They are drawn again here, after the clip is closed, so they
        // appear in full.
        if (backButton != null) backButton.m_88315_(guiGraphics, mouseX, mouseY, partialTicks);
        if (resetButton != null) resetButton.m_88315_(guiGraphics, mouseX, mouseY, partialTicks);
        guiGraphics.m_280056_(this.f_96547_, "AdvancedHUD", bgLeft + 5, bgTop + 5, 0xFFFFFF, false);
        guiGraphics.m_280056_(this.f_96547_, "Beta : 0.4", bgLeft + 5, bgBottom - 15, 0xFFFFFF, false);

        renderScrollbar(guiGraphics);
        this.m_280072_(guiGraphics, mouseX, mouseY);
    }

    /**
     * The handle height is the visible fraction of the content, with a floor of 20. With the
     * layout built in m_7856_, maxScroll is 690, so the height is 200*200/890 = 44. At
     * scrollOffset 345 the handle sits (200-44)*0.5 = 78 px down the track.
     */
    private void renderScrollbar(GuiGraphics guiGraphics) {
        if (maxScroll <= 0) return;
        int barX = f_97735_ + f_97726_ + 20;
        int barY = f_97736_;
        int barW = 8;
        int barH = f_97727_;
        guiGraphics.m_280509_(barX, barY, barX + barW, barY + barH, 0x60000000);
        int handleH = Math.max(20, (barH * f_97727_) / (f_97727_ + maxScroll));
        int handleY = barY + (int)((barH - handleH) * ((float)scrollOffset / maxScroll));
        guiGraphics.m_280509_(barX, handleY, barX + barW, handleY + handleH, 0xC0FFFFFF);
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        if (maxScroll <= 0) return false;
        // Each wheel unit moves 15 px, and scrolling up (positive delta) lowers the offset. A
        // delta of 0.5 truncates to 7 px. The result is clamped to 0..maxScroll before the rows
        // are moved.
        scrollOffset = Mth.m_14045_(scrollOffset - (int)(delta * 15), 0, maxScroll);
        repositionScrollWidgets();
        return true;
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (button == 0 && maxScroll > 0) {
            // This hit test repeats the geometry in renderScrollbar. Both must change together, or
            // clicks will miss the handle that is drawn.
            int barX = f_97735_ + f_97726_ + 20;
            int barY = f_97736_;
            int barW = 8;
            int barH = f_97727_;
            int handleH = Math.max(20, (barH * f_97727_) / (f_97727_ + maxScroll));
            int handleY = barY + (int)((barH - handleH) * ((float)scrollOffset / maxScroll));
            if (mouseX >= barX && mouseX <= barX + barW && mouseY >= handleY && mouseY <= handleY + handleH) {
                draggingScrollbar = true;
                dragStartY = (int)mouseY;
                dragStartScroll = scrollOffset;
                return true;
            }
        }
        // The list is clipped to the panel: a click above or below it reaches no hidden row
        if (mouseX < f_97735_ + f_97726_ && (mouseY < f_97736_ - 10 || mouseY >= f_97736_ + f_97727_ + 10)) return false;
        return super.m_6375_(mouseX, mouseY, button);
    }

    @Override
    public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
        // The pointer's travel since the press maps onto the full scroll range. With a 44 px
        // handle the track range is 156, so dragging down 78 px adds 0.5*690 = 345 to the starting
        // offset.
        if (draggingScrollbar && maxScroll > 0 && button == 0) {
            int barY = f_97736_;
            int barH = f_97727_;
            int handleH = Math.max(20, (barH * f_97727_) / (f_97727_ + maxScroll));
            int dy = (int) mouseY - dragStartY;
            int scrollRangePixels = barH - handleH;
            // The guard prevents a division by zero if the handle ever fills the whole track. The
            // drag is still consumed by returning true.
            if (scrollRangePixels > 0) {
                float ratio = (float) dy / scrollRangePixels;
                int newScroll = dragStartScroll + (int)(ratio * maxScroll);
                scrollOffset = Mth.m_14045_(newScroll, 0, maxScroll);
                repositionScrollWidgets();
            }
            return true;
        }
        return super.m_7979_(mouseX, mouseY, button, dragX, dragY);
    }

    @Override
    public boolean m_6348_(double mouseX, double mouseY, int button) {
        // Only a left-button release ends a drag. Any other release passes to the superclass.
        if (button == 0 && draggingScrollbar) {
            draggingScrollbar = false;
            return true;
        }
        return super.m_6348_(mouseX, mouseY, button);
    }

    @Override
    protected void m_280003_(GuiGraphics guiGraphics, int mouseX, int mouseY) {}

    @Override
    public boolean m_7933_(int key, int scanCode, int modifiers) {
        // Escape is intercepted and makes the same call the Back button makes, but it does not
        // call ClientHudConfig.save first.
        if (key == GLFW.GLFW_KEY_ESCAPE) {
            this.f_96541_.f_91074_.m_6915_();
            return true;
        }
        return super.m_7933_(key, scanCode, modifiers);
    }

    @Override
    public void m_7856_() {
        super.m_7856_();
        // Reset calls m_7856_ again, so every list and the category map are emptied here. Without
        // this, rebuilt rows would be appended after the old ones and the parallel lists would
        // grow. scrollOffset is zeroed so the rebuilt list starts at the top.
        m_169413_();
        scrollWidgets.clear();
        scrollWidgetBaseY.clear();
        categories.clear();
        scrollOffset = 0;

        // === Boutons fixes ===
        backButton = Button.m_253074_(Component.m_237113_("Back"), (btn) -> {
            ClientHudConfig.save();
            this.f_96541_.f_91074_.m_6915_();
        }).m_252987_(f_97735_ + f_97726_ + 5, f_97736_ - 30, 70, 20).m_253136_();
        this.m_142416_(backButton);

        // After restoring defaults, the screen is rebuilt so toggle labels and slider positions
        // show the new values. Sliders read their starting value only when they are constructed.
        resetButton = Button.m_253074_(Component.m_237113_("Reset"), (btn) -> {
            resetAllConfig();
            ClientHudConfig.save();
            m_169413_();
            m_7856_();
        }).m_252987_(f_97735_ + f_97726_ + 5, f_97736_ + f_97727_ + 10, 70, 20).m_253136_();
        this.m_142416_(resetButton);

        // The layout cursor. Each header advances it 14 px and each control row 22 px, and 30 px
        // after a category's last row leaves a gap before the next header.
        int y = f_97736_ + 10;
        var cfg = ClientHudConfig.INSTANCE;

        // === HEALTH BAR ===
        addCategory("Health Bar", y);
        y += 14;
        addToggle("Visible", () -> cfg.healthVisible, (v) -> cfg.healthVisible = v, y);
        y += 22;
        addToggle("Custom bar", () -> cfg.healthCustom, (v) -> cfg.healthCustom = v, y);
        y += 22;
        // Fade sliders cover 0..500 as whole numbers, and Reset restores 200 for delay and 30 for
        // duration.
        addSlider("Fade Delay", 0, 500, cfg.healthFadeDelay, (v) -> cfg.healthFadeDelay = v, y);
        y += 22;
        addSlider("Fade Duration", 0, 500, cfg.healthFadeDuration, (v) -> cfg.healthFadeDuration = v, y);
        y += 30;

        // === FOOD BAR ===
        addCategory("Food Bar", y);
        y += 14;
        addToggle("Visible", () -> cfg.foodVisible, (v) -> cfg.foodVisible = v, y);
        y += 22;
        addToggle("Custom bar", () -> cfg.foodCustom, (v) -> cfg.foodCustom = v, y);
        y += 22;
        addSlider("Fade Delay", 0, 500, cfg.foodFadeDelay, (v) -> cfg.foodFadeDelay = v, y);
        y += 22;
        addSlider("Fade Duration", 0, 500, cfg.foodFadeDuration, (v) -> cfg.foodFadeDuration = v, y);
        y += 30;

        // === ARMOR BAR ===
        addCategory("Armor Bar", y);
        y += 14;
        addToggle("Visible", () -> cfg.armorVisible, (v) -> cfg.armorVisible = v, y);
        y += 22;
        addToggle("Custom bar", () -> cfg.armorCustom, (v) -> cfg.armorCustom = v, y);
        y += 22;
        addSlider("Fade Delay", 0, 500, cfg.armorFadeDelay, (v) -> cfg.armorFadeDelay = v, y);
        y += 22;
        addSlider("Fade Duration", 0, 500, cfg.armorFadeDuration, (v) -> cfg.armorFadeDuration = v, y);
        y += 30;

        // === OXYGEN BAR ===
        addCategory("Oxygen Bar", y);
        y += 14;
        addToggle("Visible", () -> cfg.oxygenVisible, (v) -> cfg.oxygenVisible = v, y);
        y += 22;
        addToggle("Custom bar", () -> cfg.oxygenCustom, (v) -> cfg.oxygenCustom = v, y);
        y += 22;
        addSlider("Fade Delay", 0, 500, cfg.oxygenFadeDelay, (v) -> cfg.oxygenFadeDelay = v, y);
        y += 22;
        addSlider("Fade Duration", 0, 500, cfg.oxygenFadeDuration, (v) -> cfg.oxygenFadeDuration = v, y);
        y += 30;

        // === XP BAR ===
        addCategory("XP Bar", y);
        y += 14;
        addToggle("Visible", () -> cfg.xpVisible, (v) -> cfg.xpVisible = v, y);
        y += 22;
        addToggle("Custom bar", () -> cfg.xpCustom, (v) -> cfg.xpCustom = v, y);
        y += 22;
        addSlider("Fade Delay", 0, 500, cfg.xpFadeDelay, (v) -> cfg.xpFadeDelay = v, y);
        y += 22;
        addSlider("Fade Duration", 0, 500, cfg.xpFadeDuration, (v) -> cfg.xpFadeDuration = v, y);
        y += 30;

        // === HOTBAR ===
        addCategory("Hotbar", y);
        y += 14;
        addToggle("Visible", () -> cfg.hotbarVisible, (v) -> cfg.hotbarVisible = v, y);
        y += 22;
        addToggle("Custom bar", () -> cfg.hotbarCustom, (v) -> cfg.hotbarCustom = v, y);
        y += 22;
        addSlider("Fade Delay", 0, 500, cfg.hotbarFadeDelay, (v) -> cfg.hotbarFadeDelay = v, y);
        y += 22;
        addSlider("Fade Duration", 0, 500, cfg.hotbarFadeDuration, (v) -> cfg.hotbarFadeDuration = v, y);
        y += 30;

        // === CROSSHAIR ===
        addCategory("Crosshair", y);
        y += 14;
        addToggle("Visible", () -> cfg.crosshairVisible, (v) -> cfg.crosshairVisible = v, y);
        y += 22;
        addToggle("Custom Crosshair", () -> cfg.crosshairCustom, (v) -> cfg.crosshairCustom = v, y);
        y += 22;
        // Range 0..47; Reset restores 3. This slider is also placed in fadeWidgets, so it is
        // enabled only while Crosshair is both visible and custom.
        addSlider("Crosshair Type", 0, 47, cfg.crosshairType, (v) -> cfg.crosshairType = v, y);
        y += 30;

        // === INFO BAR ===
        addCategory("Info Bar", y);
        y += 14;
        addToggle("Visible", () -> cfg.infoBarVisible, (v) -> cfg.infoBarVisible = v, y);
        y += 22;
        addToggle("Show FPS", () -> cfg.infoBarFPS, (v) -> cfg.infoBarFPS = v, y);
        y += 22;
        addToggle("Show Time", () -> cfg.infoBarTime, (v) -> cfg.infoBarTime = v, y);
        y += 22;
        addToggle("Show Compass", () -> cfg.infoBarCompass, (v) -> cfg.infoBarCompass = v, y);
        y += 22;
        addToggle("Show Item Name", () -> cfg.infoBarItemName, (v) -> cfg.infoBarItemName = v, y);
        y += 30;

        // Six bar categories take 110 px each, Crosshair 88 and Info Bar 132, plus the 10 px
        // start, which gives 890. Subtracting the 200 px panel leaves maxScroll = 690.
        maxScroll = Math.max(0, y - (f_97736_ + f_97727_));
        repositionScrollWidgets();
        // This runs after all rows exist. updateCategoryState only touches widgets already
        // recorded in a group.
        applyInitialStates(cfg);
    }

    /**
     * Sets each row's y to its recorded base minus scrollOffset. For example, base top+120 with
     * offset 100 lands at top+20. Base values never change, so repeated calls do not drift.
     */
    private void repositionScrollWidgets() {
        for (int i = 0; i < scrollWidgets.size(); i++) {
            AbstractWidget widget = scrollWidgets.get(i);
            int baseY = scrollWidgetBaseY.get(i);
            widget.m_253211_(baseY - scrollOffset);
        }
    }

    // === Démarre une nouvelle catégorie et ajoute son en-tête ===
    private void addCategory(String name, int y) {
        currentCategoryName = name;
        CategoryGroup group = categories.computeIfAbsent(name, k -> new CategoryGroup());
        // The header is a 150x14 button with an empty action, so it is a clickable label that
        // changes nothing. It scrolls like the other rows.
        Button b = Button.m_253074_(Component.m_237113_("=== " + name + " ==="), btn -> {})
                .m_252987_(f_97735_, y, 150, 14).m_253136_();
        this.m_142416_(b);
        scrollWidgets.add(b);
        scrollWidgetBaseY.add(y);
    }

    /**
     * A row's role in its group comes from its label. Exactly "Visible" marks the visibility
     * switch, any label starting with "Custom" (both "Custom bar" and "Custom Crosshair") marks
     * the custom switch, and every other toggle goes to otherWidgets.
     */
    private void addToggle(String label, BooleanSupplier getter, Consumer<Boolean> setter, int y) {
        String category = currentCategoryName;
        CategoryGroup g = categories.computeIfAbsent(category, k -> new CategoryGroup());
        Button b = Button.m_253074_(Component.m_237113_(label + ": " + (getter.getAsBoolean() ? "ON" : "OFF")), (btn) -> {
                    // The new value comes from inverting the config's current value, not the
                    // button text, so label and config cannot disagree after a click.
                    boolean v = !getter.getAsBoolean();
                    setter.accept(v);
                    btn.m_93666_(Component.m_237113_(label + ": " + (v ? "ON" : "OFF")));
                    ClientHudConfig.save();
                    resetFadeForCategory(category);
                    // Only one of the two flags changes, so the other one is read back from the
                    // config to call updateCategoryState with a complete pair.
                    if (label.equals("Visible")) {
                        boolean custom = getCustomForCategory(category);
                        updateCategoryState(category, v, custom);
                    } else if (label.startsWith("Custom")) {
                        boolean visible = getVisibleForCategory(category);
                        updateCategoryState(category, visible, v);
                    }
                })
                .m_252987_(f_97735_, y, 150, 20).m_253136_();
        this.m_142416_(b);
        scrollWidgets.add(b);
        scrollWidgetBaseY.add(y);
        if (label.equals("Visible")) {
            g.visibleToggle = b;
        } else if (label.startsWith("Custom")) {
            g.customToggle = b;
        } else {
            g.otherWidgets.add(b);
        }
    }

    private void addSlider(String label, int min, int max, int value, Consumer<Integer> setter, int y) {
        String category = currentCategoryName;
        CategoryGroup g = categories.computeIfAbsent(category, k -> new CategoryGroup());
        // The starting position is the value's fraction of the range. A delay of 200 on 0..500
        // starts at 0.4.
        AbstractSliderButton slider = new AbstractSliderButton(
                f_97735_, y, 150, 20,
                Component.m_237113_(label + ": " + value), (float)(value - min) / (max - min)) {

            // Starts at the config value so the label is correct before the slider is first moved.
            private int current = value;

            @Override protected void m_5695_() {
                this.m_93666_(Component.m_237113_(label + ": " + current));
            }

            @Override protected void m_5697_() {
                // Converts the fraction in f_93577_ back to an integer by truncation, for example
                // 0.4 * 500 becomes 200. The result is written and saved immediately, and the
                // category's fade restarts.
                current = min + (int) (f_93577_ * (max - min));
                setter.accept(current);
                ClientHudConfig.save();
                resetFadeForCategory(category);
            }

            // Each drag event applies and relabels the value straight away. As a result, the
            // config is saved on every drag step, not once when the drag ends.
            @Override
            public void m_7212_(double mouseX, double mouseY, double dragX, double dragY) {
                super.m_7212_(mouseX, mouseY, dragX, dragY);
                m_5697_();
                m_5695_();
            }
        };
        this.m_142416_(slider);
        scrollWidgets.add(slider);
        scrollWidgetBaseY.add(y);
        g.fadeWidgets.add(slider);
    }

    // === Applique l'état initial de toutes les catégories ===
    private void applyInitialStates(ClientHudConfig cfg) {
        // This sets every category's enabled state from the config at build time. Info Bar
        // receives true for custom because it has no custom switch and no sliders.
        updateCategoryState("Health Bar", cfg.healthVisible, cfg.healthCustom);
        updateCategoryState("Food Bar", cfg.foodVisible, cfg.foodCustom);
        updateCategoryState("Armor Bar", cfg.armorVisible, cfg.armorCustom);
        updateCategoryState("Oxygen Bar", cfg.oxygenVisible, cfg.oxygenCustom);
        updateCategoryState("XP Bar", cfg.xpVisible, cfg.xpCustom);
        updateCategoryState("Hotbar", cfg.hotbarVisible, cfg.hotbarCustom);
        updateCategoryState("Crosshair", cfg.crosshairVisible, cfg.crosshairCustom);
        updateCategoryState("Info Bar", cfg.infoBarVisible, true); // l'info bar n'a pas de réglage custom
    }

    // === Règle centrale : active/désactive les widgets selon visible & custom ===
    private void updateCategoryState(String name, boolean visible, boolean custom) {
        // A name without a group is ignored, so a misspelled category does nothing rather than
        // failing.
        CategoryGroup g = categories.get(name);
        if (g == null) return;

        // Example: visible ON, custom OFF enables the custom switch and the other toggles but
        // disables the sliders. Visible OFF disables everything except the Visible toggle.
        boolean enableOthers = visible;                  // custom switch + info bar toggles
        boolean enableFade   = visible && custom;        // sliders only when custom is ON

        // Custom switch : grisé si visible = OFF
        if (g.customToggle != null)
            g.customToggle.f_93623_ = visible;

        // Autres widgets (Show FPS, Show Time, etc.)
        for (AbstractWidget w : g.otherWidgets)
            w.f_93623_ = enableOthers;

        // Sliders : nécessitent visible && custom
        for (AbstractWidget w : g.fadeWidgets)
            w.f_93623_ = enableFade;
    }

    /**
     * Any name not listed returns true. Each case must match a header string passed to
     * addCategory.
     */
    private boolean getVisibleForCategory(String name) {
        var cfg = ClientHudConfig.INSTANCE;
        return switch (name) {
            case "Health Bar" -> cfg.healthVisible;
            case "Food Bar" -> cfg.foodVisible;
            case "Armor Bar" -> cfg.armorVisible;
            case "Oxygen Bar" -> cfg.oxygenVisible;
            case "XP Bar" -> cfg.xpVisible;
            case "Hotbar" -> cfg.hotbarVisible;
            case "Crosshair" -> cfg.crosshairVisible;
            case "Info Bar" -> cfg.infoBarVisible;
            default -> true;
        };
    }

    /**
     * Info Bar and unknown names report custom as true. That keeps a category with no custom
     * switch from locking its other rows.
     */
    private boolean getCustomForCategory(String name) {
        var cfg = ClientHudConfig.INSTANCE;
        return switch (name) {
            case "Health Bar" -> cfg.healthCustom;
            case "Food Bar" -> cfg.foodCustom;
            case "Armor Bar" -> cfg.armorCustom;
            case "Oxygen Bar" -> cfg.oxygenCustom;
            case "XP Bar" -> cfg.xpCustom;
            case "Hotbar" -> cfg.hotbarCustom;
            case "Crosshair" -> cfg.crosshairCustom;
            case "Info Bar" -> true; // pas un custom dédié, on laisse actif
            default -> true;
        };
    }

    /**
     * All four bar categories share BarRenderer, so changing one restarts the fade for all four.
     * Crosshair and Info Bar have no case and reset nothing.
     */
    private void resetFadeForCategory(String category) {
        switch (category) {
            case "Health Bar", "Food Bar", "Armor Bar", "Oxygen Bar" -> BarRenderer.resetFade();
            case "XP Bar" -> HUDXpBar.resetFade();
            case "Hotbar" -> HUDHotbar.resetFade();
        }
    }

    /**
     * This does not save; the Reset handler saves afterwards. It also sets the three cooldown
     * fields, which have no row on this screen, and leaves Info Bar hidden by default.
     */
    private void resetAllConfig() {
        var cfg = ClientHudConfig.INSTANCE;
        cfg.healthVisible = true; cfg.healthCustom = true; cfg.healthFadeDelay = 200; cfg.healthFadeDuration = 30;
        cfg.foodVisible = true; cfg.foodCustom = true; cfg.foodFadeDelay = 200; cfg.foodFadeDuration = 30;
        cfg.armorVisible = true; cfg.armorCustom = true; cfg.armorFadeDelay = 200; cfg.armorFadeDuration = 30;
        cfg.oxygenVisible = true; cfg.oxygenCustom = true; cfg.oxygenFadeDelay = 200; cfg.oxygenFadeDuration = 30;
        cfg.xpVisible = true; cfg.xpCustom = true; cfg.xpFadeDelay = 200; cfg.xpFadeDuration = 30;
        cfg.hotbarVisible = true; cfg.hotbarCustom = true; cfg.hotbarFadeDelay = 200; cfg.hotbarFadeDuration = 30;
        cfg.crosshairVisible = true; cfg.crosshairCustom = true; cfg.crosshairType = 3;
        cfg.cooldownVisible = true; cfg.cooldownAlwaysVisible = true; cfg.cooldownHideWhenFull = false;
        cfg.infoBarVisible = false; cfg.infoBarFPS = true; cfg.infoBarTime = true; cfg.infoBarCompass = true; cfg.infoBarItemName = true;
        // All three renderers restart their fades because every category may have changed.
        BarRenderer.resetFade(); HUDXpBar.resetFade(); HUDHotbar.resetFade();
    }
}
