/*
 * An on-screen game object whose behaviour is chosen by its type and current frame, working on
 * GameScreen's shared static state and its sprites list. A purchase starts in handleInput, which
 * spends coins or gems and spawns a type-16 effect at the touch position. That effect's tryAttach,
 * on meeting a level-type actor, spawns a type-17 child in the selected item's frame, and a
 * level-type actor's checkHit then rolls against the chance tables for that child's frame; on a
 * hit it switches to frame 2 or 3, after which update pays the reward. Bit 64 of flags marks an
 * actor as done and, like bit 16, makes render and update skip it; setFlag mirrors the flags into
 * GameScreen.frameOffsets. Frame changes go through setMode, which reloads per-frame motion values
 * with loadFrame, and move applies those values on each tick.
 */
package com.taldanex;

/**
 * Position lives in Sprite's offsetX, offsetY and anchor. move() ends by setting anchor to
 * offsetY, getTargetBounds measures y from anchor while getHitBounds measures it from offsetY, and
 * updateLinks compares the two on a child before snapping its offsetY to this actor's anchor.
 */
public class Actor extends Sprite implements GameConstants {

    /**
     * Horizontal step applied by move(). loadFrame sets it from the frame table (negated when flag
     * 1 is set), randomize picks 3 to 6 px with the sign of direction, checkHit's reactions set it
     * to twice baseSpeedX and handleInput zeroes it.
     */
    int speedX;
    /**
     * Speed chosen by randomize and kept as the reference for checkHit's reactions, which set
     * speedX to double this value rather than doubling speedX itself, so repeated reactions do not
     * keep accelerating: with baseSpeedX -4 each plain reaction gives speedX -8.
     */
    int baseSpeedX;
    /**
     * Constant vertical step added by move() on each call, except for type 4 while its next x
     * would leave the screen, when move() uses 0 for that call.
     */
    int speedY;
    /**
     * Vertical velocity: move() first adds dragY to it and then adds it to offsetY, so with speedY
     * 0, accelY 0 and dragY 1 the actor moves down 1, 2, 3 px on successive calls.
     */
    int accelY;
    /**
     * In this class read only by move(), where it shifts the edge test for type 4 but is not added
     * to the actual x step.
     */
    int dragX;
    int dragY;
    int extraY;
    /**
     * 0 means the actor travels left (randomize starts it past the right edge with negative speed
     * on frame 0) and 1 right (started left of the screen on frame 1); checkHit picks hit frame 2
     * or 3 from it, and update sets flag 64 once the actor is 40 px past the edge it travels
     * towards.
     */
    public byte direction;
    /**
     * Only ever assigned this actor itself in this class, whenever it activates a child in
     * chooseTarget or updateLinks.
     */
    Actor target;
    /**
     * Selects the branch taken in render, update, activate and respawn; in update, level types
     * (GameScreen.isLevelType) additionally run checkHit, the reward logic and the edge test.
     */
    int type;

    // slots[0] and the even slots from 2 are passed on by sendState()
    short[] slots;
    int spawnX;
    int spawnY;
    int spawnZ;
    /**
     * Slot in GameScreen's tables: other actors with an index below 0 are skipped by the scans in
     * tryAttach and checkHit, and only indices from 0 below GameScreen.tipIndex have their flags
     * mirrored by setFlag.
     */
    int index;
    /**
     * Used two ways: setMode in fastMode forces an odd frame when its bit 0 is set, and type 18
     * overwrites it on every update with the result of GameScreen.directionTo; render passes it to
     * spawnParticles for types 16, 17 and 18.
     */
    int hitResult;
    /**
     * Frame that was current before the last setMode call whose switch met setMode's reload
     * condition.
     */
    int prevFrame;
    // set by GameScreen when it spawns a score popup (200) or a flying coin (100)
    int startState;
    /**
     * Bit mask read through hasFlag. Bits 16 and 64 together make the 80 that render and update
     * test to skip the actor; 64 is set at the end points in tryAttach and update; 8 makes update
     * skip movement and type actions and makes this actor's own tryAttach and checkHit skip every
     * other actor; 1 and 2 are passed as the two boolean arguments of paintCurrentFrame.
     */
    int flags = 0;
    int scale = 1;

    // index of the linked child actor, -1 when none is linked
    int linkedIndex = -1;
    short[] flagBounds = new short[4];
    /**
     * Reused buffer returned by getHitBounds; its contents change on every call, so a caller must
     * read the values before calling getHitBounds again on the same actor.
     */
    short[] hitBounds = new short[4];
    short[] baseBounds = new short[4];
    short[] lastBounds = new short[4];
    /**
     * Reused buffer returned by getTargetBounds, with the same rule as hitBounds.
     */
    short[] drawBounds = new short[4];

    /**
     * Returns baseBounds (x0, y0, x1, y1) moved by offsetX and anchor. With the -1 defaults from
     * init and an actor at offsetX 50, anchor 80, the result is the degenerate box (49, 79, 49,
     * 79).
     */
    private short[] getTargetBounds() {
        drawBounds[0] = (short) (baseBounds[0] + this.offsetX);
        drawBounds[1] = (short) (baseBounds[1] + this.anchor);
        drawBounds[2] = (short) (baseBounds[2] + this.offsetX);
        drawBounds[3] = (short) (baseBounds[3] + this.anchor);
        return drawBounds;
    }

    /**
     * Builds the box from the current frame's extents, with flag 1 passed as getFrameExtent's
     * second argument, moved by offsetX and offsetY; checkHit uses it for this actor and tryAttach
     * for the other actor.
     */
    private short[] getHitBounds() {
        hitBounds[0] = (short) (getFrameExtent(0, hasFlag(1)) + this.offsetX);
        hitBounds[1] = (short) (getFrameExtent(1, hasFlag(1)) + this.offsetY);
        hitBounds[2] = (short) (getFrameExtent(2, hasFlag(1)) + this.offsetX);
        hitBounds[3] = (short) (getFrameExtent(3, hasFlag(1)) + this.offsetY);
        return hitBounds;
    }

    /**
     * Prepares this actor for use and returns it so calls can be chained. The effect set for
     * actorType must already be in GameScreen.activeEffects, since the image table is sized from
     * its frameIndices.
     */
    public Actor init(int actorIndex, int actorType, int startFrame, int nodeIndex) {
        index = actorIndex;
        type = actorType;
        // Each frame set lists image numbers; the loop resolves them into the shared
        // GameScreen.images so painting can index images by their position in the set.
        frames = GameScreen.activeEffects[actorType];
        images = new javax.microedition.graphics.Image[frames.frameIndices.length];
        int i = 0;
        while (i < frames.frameIndices.length) {
            images[i] = GameScreen.images[frames.frameIndices[i]];
            ++i;
        }
        // Fresh arrays rather than cleared ones: copyFrom makes actors share slots and baseBounds,
        // so refilling the old arrays would also change every actor that copied from this one.
        slots = new short[]{-1, -1, -1, -1};
        baseBounds = new short[]{-1, -1, -1, -1};
        lastBounds = new short[]{-1, -1, -1, -1};
        linkedIndex = -1;
        // Forced frame switch through Sprite.setFrame rather than setMode, so prevFrame and the
        // motion values set by loadFrame are not touched here.
        super.setFrame(startFrame, true, true);
        // Bit 2 of the frame set's version gives flagBounds the unit box (0, 0, 1, 1); otherwise
        // flagBounds keeps whatever it held before.
        if ((frames.version & 2) != 0) {
            flagBounds[0] = 0;
            flagBounds[1] = 0;
            flagBounds[2] = 1;
            flagBounds[3] = 1;
        }
        return this;
    }

    /**
     * Opens a GameScreen dialog with slots[0] passed as a number and the strings
     * GameScreen.readString returns for slots 1, 2, 4, 6 and 8; activate calls it for type 3.
     */
    public void sendState() {
        GameScreen.getInstance().showDialog(slots[0], GameScreen.readString(slots[1]), GameScreen.readString(slots[2]), GameScreen.readString(slots[4]), GameScreen.readString(slots[6]), GameScreen.readString(slots[8]));
    }

    /**
     * Sets or clears every bit of the mask at once, so one call can change several bits, as
     * activate's 92 (bits 4, 8, 16 and 64) does.
     */
    public void setFlag(int flag, boolean enable) {
        if (enable) {
            flags |= flag;
        } else {
            flags &= ~flag;
        }
        // The copy in GameScreen.frameOffsets is written only for indices from 0 below tipIndex
        // and while gameState is not 24; otherwise the stored copy keeps its previous value.
        if (index >= 0 && index < GameScreen.tipIndex) {
            GameScreen.getInstance();
            if (GameScreen.gameState != 24) {
                GameScreen.frameOffsets[index] = flags;
            }
        }
    }

    /**
     * Copies position, spawn point and the slots and baseBounds arrays into this actor; spawnChild
     * and spawnEffect use it to start a new actor where this one is.
     */
    public void copyFrom(Actor source) {
        offsetX = source.offsetX;
        anchor = source.anchor;
        offsetY = source.offsetY;
        spawnX = source.spawnX;
        spawnY = source.spawnY;
        spawnZ = source.spawnZ;
        // Array references are shared, not copied: writing slots or baseBounds elements on either
        // actor changes both, until init gives one of them new arrays.
        slots = source.slots;
        baseBounds = source.baseBounds;
    }

    /**
     * Draws the current frame at offsetX/offsetY; types 16, 17 and 18 also emit particles while
     * gameState is 10 and bonusPending is clear, once per render call.
     */
    public void render(javax.microedition.graphics.Graphics g) {
        // 80 is bits 16 and 64, so an actor with either bit set is not drawn at all, debug boxes
        // included.
        if (!hasFlag(80)) {
            int renderX = this.offsetX;
            int renderY = this.offsetY;

            if (type == 4) {
                paintCurrentFrame(g, renderX, renderY, hasFlag(1), hasFlag(2), looping);
            } else if (type == 16) {
                // Types 16 and 18 also store their position in menuBottomX and menuBottomY, so
                // GameScreen holds the position of whichever of them rendered last.
                if (!GameScreen.bonusPending && GameScreen.gameState == 10) {
                    GameScreen.getInstance().spawnParticles(3, renderX, renderY, 1, hitResult);
                    GameScreen.getInstance().menuBottomX = renderX;
                    GameScreen.getInstance().menuBottomY = renderY;
                }
                paintCurrentFrame(g, renderX, renderY, hasFlag(1), hasFlag(2), looping);
            } else if (type == 17) {
                if (!GameScreen.bonusPending && GameScreen.gameState == 10) {
                    // The particle count grows with the frame: frames 0 to 4 emit 2, 4, 6, 8 and
                    // 10 (2 * frame + 2); other frames emit none but are still painted.
                    switch (getFrameIndex()) {
                        case 0: {
                            GameScreen.getInstance().spawnParticles(2, renderX, renderY, 0, hitResult);
                            break;
                        }
                        case 1: {
                            GameScreen.getInstance().spawnParticles(4, renderX, renderY, 0, hitResult);
                            break;
                        }
                        case 2: {
                            GameScreen.getInstance().spawnParticles(6, renderX, renderY, 0, hitResult);
                            break;
                        }
                        case 3: {
                            GameScreen.getInstance().spawnParticles(8, renderX, renderY, 0, hitResult);
                            break;
                        }
                        case 4: {

                            GameScreen.getInstance().spawnParticles(10, renderX, renderY, 0, hitResult);
                            break;
                        }
                    }
                }
                paintCurrentFrame(g, renderX, renderY, hasFlag(1), hasFlag(2), looping);
            } else if (type == 18) {
                if (!GameScreen.bonusPending && GameScreen.gameState == 10) {
                    GameScreen.getInstance().spawnParticles(3, renderX, renderY, 2, hitResult);
                    GameScreen.getInstance().menuBottomX = renderX;
                    GameScreen.getInstance().menuBottomY = renderY;
                }
                paintCurrentFrame(g, renderX, renderY, hasFlag(1), hasFlag(2), looping);
            } else if (type == 19) {
                paintCurrentFrame(g, renderX, renderY, hasFlag(1), hasFlag(2), looping);

                // Image 60 is drawn under the same conditions update uses to double coin rewards
                // in gameMode 0 (shield active, or selectedSlot below 0); in gameMode 1 it appears
                // only with the shield.
                if (GameScreen.hasShield) {
                    g.drawImageAnchored(GameScreen.getImage(60), renderX - 25, renderY + 30, 0);
                } else if (GameScreen.gameMode == 0 && GameScreen.selectedSlot < 0) {
                    g.drawImageAnchored(GameScreen.getImage(60), renderX - 25, renderY + 30, 0);
                }

            } else {
                paintCurrentFrame(g, renderX, renderY, hasFlag(1), hasFlag(2), looping);
            }

            // Debug overlay: red is the target box, green the frame extents used for hits and blue
            // getFrameProperty's box, each shifted by GameScreen.frameLimit and frameStep.
            if (GameScreen.debugMode && frames != null) {
                short x0 = getTargetBounds()[0];
                short y0 = getTargetBounds()[1];
                short x1 = getTargetBounds()[2];
                short y1 = getTargetBounds()[3];

                // The clip is reset to 240 x 320 before each rectangle so the boxes are not cut by
                // whatever clip was active.
                g.setClip(0, 0, 240, 320);
                g.setColor(0xFF0000);
                // The subtracted offsets cancel in width and height, which reduce to x1 - x0 and
                // y1 - y0; only the top-left corner is shifted.
                g.drawRect(x0 - GameScreen.frameLimit, y0 - GameScreen.frameStep, (x1 - GameScreen.frameLimit) - (x0 - GameScreen.frameLimit), (y1 - GameScreen.frameStep) - (y0 - GameScreen.frameStep));

                int hitX0 = getFrameExtent(0, hasFlag(1)) + this.offsetX;
                int hitY0 = getFrameExtent(1, hasFlag(1)) + this.offsetY;
                int hitX1 = getFrameExtent(2, hasFlag(1)) + this.offsetX;
                int hitY1 = getFrameExtent(3, hasFlag(1)) + this.offsetY;

                g.setClip(0, 0, 240, 320);
                g.setColor(0x00FF00);
                g.drawRect(hitX0 - GameScreen.frameLimit, hitY0 - GameScreen.frameStep, (hitX1 - GameScreen.frameLimit) - (hitX0 - GameScreen.frameLimit), (hitY1 - GameScreen.frameStep) - (hitY0 - GameScreen.frameStep));

                int p0 = getFrameProperty(0, hasFlag(1)) + this.offsetX;
                int p1 = getFrameProperty(1, hasFlag(1)) + this.offsetY;
                int p2 = getFrameProperty(2, hasFlag(1)) + this.offsetX;
                int p3 = getFrameProperty(3, hasFlag(1)) + this.offsetY;

                g.setClip(0, 0, 240, 320);
                g.setColor(0x0000FF);
                g.drawRect(p0 - GameScreen.frameLimit, p1 - GameScreen.frameStep, (p2 - GameScreen.frameLimit) - (p0 - GameScreen.frameLimit), (p3 - GameScreen.frameStep) - (p1 - GameScreen.frameStep));

            }
        }
    }

    /**
     * True when any bit of the mask is set, not all of them: hasFlag(80) is true with bit 16
     * alone.
     */
    public boolean hasFlag(int flag) {
        return (flags & flag) != 0;
    }

    /**
     * Both arrays are read as x0, y0, x1, y1, the layout built by getTargetBounds and
     * getHitBounds.
     */
    public boolean overlaps(short[] bounds1, short[] bounds2) {
        return rectsOverlap(bounds1[0], bounds1[1], bounds1[2], bounds1[3], bounds2[0], bounds2[1], bounds2[2], bounds2[3]);
    }

    /**
     * Actor itself returns null for every index; chooseTarget and the dialog lookups in
     * updateLinks handle a null result.
     */
    public Actor findChild(int i) {
        return null;
    }

    /**
     * Skipped while optionDialogVisible is set. Flag 8 is set even when no child is found. Options
     * 0 to 3 look up children 3, 5, 7 and 9 (2 * option + 3); any other option only sets the flag.
     */
    public void chooseTarget() {
        if (!GameScreen.optionDialogVisible) {
            // Set before the option switch; with bit 8 set, update skips the type actions, so
            // chooseTarget is not reached again until activate clears bit 8.
            setFlag(8, true);
            switch (GameScreen.getInstance().selectedOption) {
                case 0: {
                    Actor firstChild = findChild(3);
                    if (firstChild != null) {
                        firstChild.activate();
                        target = this;
                    }
                    break;
                }
                case 1: {
                    Actor firstChild = findChild(5);
                    if (firstChild != null) {
                        firstChild.activate();
                        target = this;
                    }
                    break;
                }
                case 2: {
                    Actor firstChild = findChild(7);
                    if (firstChild != null) {
                        firstChild.activate();
                        target = this;
                    }
                    break;
                }
                case 3: {
                    Actor firstChild = findChild(9);
                    if (firstChild != null) {
                        firstChild.activate();
                        target = this;
                    }
                    break;
                }
            }

        }
    }

    /**
     * Switches frame through Sprite.setFrame. prevFrame and loadFrame run only when force is true
     * or the frame after setFrame differs from the one requested.
     */
    public void setMode(int targetFrame, boolean force) {
        // Read before setFrame so prevFrame can receive it if the switch meets the reload
        // condition.
        int oldFrameId = getFrameIndex();
        if (GameScreen.fastMode) {
            // In fastMode bit 0 of hitResult forces an odd frame: a request for frame 2 becomes 3,
            // one for 3 stays 3, and the comparison below uses the adjusted number.
            if ((hitResult & 1) != 0) {
                targetFrame |= 1;
            }
            super.setFrame(targetFrame, force, true);
            if (force || getFrameIndex() != targetFrame) {
                prevFrame = oldFrameId;
                // In fastMode the frame table is applied only when hitResult is non-zero, so
                // otherwise the speeds keep their previous values across the frame change.
                if (hitResult != 0) {
                    loadFrame();
                }
            }
        } else {
            super.setFrame(targetFrame, force, true);
            if (force || getFrameIndex() != targetFrame) {
                prevFrame = oldFrameId;
                loadFrame();
            }
        }
    }

    /**
     * Empty in this class; respawn calls it for type 2.
     */
    public void reset() {
    }

    /**
     * Scans every other actor with a non-negative index for a level-type actor whose hit bounds
     * overlap this actor's bounds; the roles are the reverse of checkHit. On the first such
     * overlap, unless flag 16 or 4 is set, it sets flag 64, spawns a type-17 child in mode
     * childMode and unlocks that actor's level.
     */
    public boolean tryAttach(int childMode) {
        int i = 0;
        while (i < GameScreen.sprites.size) {
            Actor actor = (Actor) GameScreen.sprites.get(i);
            if (actor != this && actor.index > -1) {
                // && binds tighter than ||, so the other actor is skipped when this one has flag
                // 8, or when both frame sets have version bit 4.
                if (hasFlag(8) || (frames.version & 4) != 0 && (actor.frames.version & 4) != 0) {
                    i++;
                    continue;
                }
                // A type-16 actor calls this from update with its own frame as childMode, so the
                // type-17 child it spawns carries the selected item's frame.
                if (GameScreen.isLevelType(actor.type) && overlaps(actor.getHitBounds(), getBounds(false))) {

                    if (!hasFlag(16) && !hasFlag(4)) {
                        setFlag(64, true);
                        // The child starts at this actor's position through copyFrom, and this
                        // actor gets flag 64 in the same step, so update skips it afterwards and
                        // it spawns no second child while the flag stays set.
                        spawnChild(childMode);
                        GameScreen.triggerTip(GameScreen.levelOf(actor.type), false);
                        return true;
                    }
                }
            }
            i++;
        }
        return false;
    }

    /**
     * Skips linking while mainMenu has bit 4 set; activate uses this for type 2 actors.
     */
    public void tickIdle() {
        if (!GameScreen.mainMenu.hasFlag(4)) {
            updateLinks();
        }
    }

    /**
     * Creates a type-17 actor at this position, forces it into effectMode through setMode and
     * appends it to GameScreen.sprites.
     */
    public void spawnChild(int effectMode) {
        Actor sprite = GameScreen.createSprite(17, 0, true);
        sprite.copyFrom(this);
        sprite.setMode(effectMode, true);
        GameScreen.sprites.add(sprite);
    }

    /**
     * linkedIndex guards the link so a child is activated only once. It holds the linked child's
     * index (for frame 3, the frame index) and is reset to -1 when unlinked. The dialog is
     * findChild(0), falling back to mainMenu.
     */
    public void updateLinks() {
        // Link behaviour depends on this actor's own frame: 0 links on overlap, 1 on overlap plus
        // a key press, 2 on every call, 3 when a bit of the parent's flags is set.
        switch (getFrameIndex()) {
            case 0: {
                Actor dialog = findChild(0);
                if (dialog == null) {
                    dialog = GameScreen.mainMenu;
                }

                // Links only while unlinked, and the child must also carry flag 8, which
                // chooseTarget sets and activate clears, so the child is activated once until its
                // flag 8 is set again.
                if (linkedIndex == -1) {
                    if (overlaps(getTargetBounds(), dialog.getTargetBounds())) {
                        Actor child = findChild(1);
                        if (child.hasFlag(8) && linkedIndex == -1) {
                            // A child whose offsetY differs from its anchor is put back on this
                            // actor's anchor and stopped in x before it is activated.
                            if (child.offsetY != child.anchor) {
                                child.offsetY = this.anchor;
                                child.speedX = 0;
                            }
                            target = this;
                            child.activate();
                            linkedIndex = child.index;
                        }
                    }
                } else {
                    // With flag 32 the link is dropped once the boxes stop overlapping, so leaving
                    // and re-entering triggers the child again; without it linkedIndex stays set.
                    if (hasFlag(32)) {
                        if (!overlaps(getTargetBounds(), dialog.getTargetBounds())) {
                            linkedIndex = -1;
                        }
                    }
                }
                break;
            }
            case 1: {
                Actor dialog = findChild(0);
                if (dialog == null) {
                    dialog = GameScreen.mainMenu;
                }
                // Needs pause off, the overlap and a fresh press of key mask 144; clearKeyState
                // runs after a successful link.
                if (!GameScreen.isPaused && overlaps(getTargetBounds(), dialog.getTargetBounds()) && GameScreen.isJustPressed(144)) {
                    Actor child = findChild(1);
                    if (child.hasFlag(8) && linkedIndex == -1) {
                        target = this;
                        child.activate();
                        if (child.offsetY != child.anchor) {
                            child.offsetY = this.anchor;
                            child.speedX = 0;
                        }
                        linkedIndex = child.index;
                        GameScreen.clearKeyState();
                    } else if (hasFlag(32)) {
                        linkedIndex = -1;
                    }
                }

                break;
            }
            case 2: {
                Actor child = findChild(0);
                if (child == null) {
                    Actor fallback = GameScreen.mainMenu;
                }
                // linkedIndex is left at -1 afterwards, so this runs again on every call while
                // the frame stays 2.
                if (linkedIndex != getFrameIndex()) {
                    setFlag(8, true);
                    child = this.findChild(1);
                    target = this;
                    child.activate();

                    linkedIndex = -1;
                }
                break;

            }
            case 3: {

                // Frame 3 does nothing without a parent; unlike frames 0 and 1 it has no mainMenu
                // fallback. With slots[3] = 2, the test below reads bit mask 4 of the parent's
                // flags.
                Actor dialog = findChild(0);
                if (dialog != null) {
                    // Once linked, linkedIndex holds the frame index, which blocks relinking
                    // until flag 32 resets it.
                    if (linkedIndex != getFrameIndex()) {
                        // only when the bit selected by slots[3] is set on the parent
                        if ((dialog.flags & 1 << slots[3]) != 0) {
                            Actor child = findChild(1);
                            target = this;
                            if (child != null) {
                                if (child.offsetY != child.anchor) {
                                    child.offsetY = this.anchor;
                                    child.speedX = 0;
                                }

                                child.activate();
                                linkedIndex = getFrameIndex();
                            }
                        }
                    } else if (hasFlag(32)) {
                        // Flag 32 makes the call after linking clear linkedIndex, so while the
                        // parent bit stays set the child is activated again on every other call.
                        linkedIndex = -1;
                    }
                }
                break;

            }
        }
    }

    /**
     * Like spawnChild, but creates a type-16 actor and places it at GameScreen.touchY vertically;
     * handleInput calls it with the selected item as effectMode.
     */
    public void spawnEffect(int effectMode) {
        Actor sprite = GameScreen.createSprite(16, 0, true);
        sprite.copyFrom(this);
        sprite.offsetY = GameScreen.touchY;
        sprite.setMode(effectMode, true);
        GameScreen.sprites.add(sprite);
    }

    /**
     * Applies the motion values of the current frame. On frame 3 the mask is values[15]; a mask of
     * 5 sets speedX from values[16] and accelY from values[18] and leaves speedY and dragY
     * unchanged.
     */
    public void loadFrame() {
        // five bytes per frame: a mask followed by the values it enables
        byte[] values = frames.getFlags();
        int base = getFrameIndex() * 5;
        byte mask = values[base + 0];

        if ((mask & 1) != 0) {
            speedX = values[base + 1];
            // With bit 1 set the table's x value is applied with its sign reversed.
            if (hasFlag(1)) {
                speedX = -speedX;
            }
        }
        if ((mask & 2) != 0) {
            speedY = values[base + 2];
        }
        if ((mask & 4) != 0) {
            accelY = values[base + 3];
        }
        if ((mask & 0x8) != 0) {
            dragY = values[base + 4];
        }

        if (!GameScreen.fastMode) {
        }
    }

    /**
     * Advances one tick: x by speedX under the level-type rules below, y by speedY plus the
     * accumulated accelY, then copies y into anchor.
     */
    public void move() {

        int stepX = 0;
        int stepY = speedY;
        // Used only to decide whether type 4 may move; the move itself adds speedX, not dragX.
        int nextX = dragX + (this.offsetX + speedX);

        if ((frames.version & 4) != 0 && lastBounds[0] == lastBounds[1] && lastBounds[2] == lastBounds[3] && lastBounds[1] == lastBounds[2]) {
            short effectFrame = lastBounds[0];
        }

        // Type 4 stops at the screen edges: with screenWidth 240, offsetX 236, speedX 5 and dragX
        // 0, nextX is 241, so neither speedX nor speedY is applied on this call, though accelY
        // still is.
        if (type == 4 && (nextX >= GameScreen.screenWidth || nextX <= 0)) {
            stepY = 0;
        } else {
            stepX = speedX;
        }
        // Level types are frozen in x while awardPending is set and take a double step while
        // presetWavePending is set. While autoSpawn is set they drift a fixed 3 px left on frames 0
        // and 1, ignoring speedX.
        if (GameScreen.isLevelType(type)) {
            if (!GameScreen.awardPending) {
                if (GameScreen.presetWavePending) {
                    // presetWavePending doubles the step: speedX -4 moves the actor 8 px left per
                    // call.
                    this.offsetX += stepX * 2;
                } else if (GameScreen.autoSpawn) {
                    if (getFrameIndex() < 2) {
                        this.offsetX -= 3;
                    }
                } else {
                    this.offsetX += stepX;
                }
            }
        } else {
            this.offsetX += stepX;
        }

        // dragY is added on every call, so accelY keeps growing until loadFrame or another
        // assignment replaces it.
        accelY += dragY;

        this.offsetY += stepY + accelY;
        // Keeps anchor equal to offsetY so getTargetBounds follows the moved position.
        this.anchor = this.offsetY;
    }

    /**
     * Run by a level-type actor on frames 0 and 1. It looks for a type-17 actor that is not ready
     * and overlaps this actor's hit box, rolls for a hit and returns true after the first such
     * actor, hit or miss; it returns false when none qualifies or when flag 16 or 4 skips every
     * overlap.
     */
    public boolean checkHit() {

        int j = 0;
        while (j < GameScreen.sprites.size) {
            Actor actor = (Actor) GameScreen.sprites.get(j);
            if (actor != this && actor.index > -1) {
                if (hasFlag(8) || (frames.version & 4) != 0 && (actor.frames.version & 4) != 0) {
                    j++;
                    continue;
                }
                // Only type-17 children count; everything else, other level types included, is
                // passed over.
                if (actor.type != 17) {
                    j++;
                    continue;
                }
                // A child whose getReady reports true is passed over.
                if (actor.getReady()) {
                    j++;
                    continue;
                }
                if (overlaps(getHitBounds(), actor.getBounds(false))) {
                    if (this.hasFlag(16) || this.hasFlag(4)) {
                        j++;
                        continue;
                    } else {

                        // The roll runs from 1 to 1000 and table entries are multiplied by 10, so
                        // in gameMode 0 an entry of 25 hits on rolls up to 250.
                        int hitRoll = GameScreen.randomInt(1, 1000);
                        byte chanceTable[][] = hitChances;
                        // The table row is this actor's level and the column the child's frame,
                        // which is the item that was fired; an active shield swaps in the second
                        // table.
                        if (GameScreen.hasShield) {
                            chanceTable = shieldHitChances;
                        }

                        if (GameScreen.gameMode == 0) {

                            if (hitRoll <= (chanceTable[GameScreen.levelOf(type)][actor.getFrameIndex()]) * 10) {

                                if (direction == 0) {
                                    GameScreen.showDamage(offsetX, offsetY, GameScreen.levelOf(type));
                                    // Hit frames are 2 and 3, one per direction; update waits for
                                    // getReady on those frames before paying out and setting flag
                                    // 64.
                                    setMode(2, true);
                                } else if (direction == 1) {
                                    GameScreen.showDamage(offsetX, offsetY, GameScreen.levelOf(type));
                                    setMode(3, true);
                                }

                            } else {
                                if (!GameScreen.autoSpawn && !GameScreen.awardPending) {
                                    // On a miss, reactChances (indexed by the overlapping actor's
                                    // frame) decides whether this actor reacts. There is no
                                    // reaction while autoSpawn or awardPending is set.
                                    int reactRoll = GameScreen.randomInt(0, 100);
                                    if (reactRoll <= reactChances[actor.getFrameIndex()]) {
                                        if (GameScreen.randomInt(0, 100) <= 50) {
                                            // turn around and speed up
                                            if (direction == 0) {

                                                // Turning right: baseSpeedX becomes its absolute
                                                // value and speedX twice that, so -4 becomes 4 and
                                                // speedX 8.
                                                direction = 1;
                                                setMode(1, true);
                                                baseSpeedX = Math.abs(baseSpeedX);
                                                speedX = baseSpeedX;
                                                speedX = Math.abs(speedX * 2);
                                            } else {

                                                // Turning left: baseSpeedX is negated, so 4 becomes
                                                // -4 and speedX -8.
                                                direction = 0;
                                                setMode(0, true);
                                                baseSpeedX = -baseSpeedX;
                                                speedX = baseSpeedX;
                                                speedX = (speedX * 2);
                                            }


                                        } else {
                                            // No turn: speed doubles along the current baseSpeedX,
                                            // so -4 gives -8.
                                            speedX = baseSpeedX;
                                            speedX = (speedX * 2);
                                        }

                                    }
                                }
                            }

                        } else if (GameScreen.gameMode == 1) {

                            // gameMode 1 scales the threshold by difficulty in thousandths,
                            // evaluated left to right in integers: entry 30 at difficulty 5 gives
                            // 30 * 10 * 1005 / 1000 = 301.
                            if (hitRoll <= (chanceTable[GameScreen.levelOf(type)][actor.getFrameIndex()]) * 10 * (GameScreen.difficulty + 1000) / 1000) {

                                if (direction == 0) {
                                    GameScreen.showDamage(offsetX, offsetY, GameScreen.levelOf(type));
                                    setMode(2, true);
                                } else if (direction == 1) {
                                    GameScreen.showDamage(offsetX, offsetY, GameScreen.levelOf(type));
                                    setMode(3, true);
                                }

                            } else {
                                // Misses react exactly as in gameMode 0.
                                if (!GameScreen.autoSpawn && !GameScreen.awardPending) {
                                    int reactRoll = GameScreen.randomInt(0, 100);
                                    if (reactRoll <= reactChances[actor.getFrameIndex()]) {
                                        if (GameScreen.randomInt(0, 100) <= 50) {
                                            if (direction == 0) {

                                                direction = 1;
                                                setMode(1, true);
                                                baseSpeedX = Math.abs(baseSpeedX);
                                                speedX = baseSpeedX;
                                                speedX = Math.abs(speedX * 2);
                                            } else {

                                                direction = 0;
                                                setMode(0, true);
                                                baseSpeedX = -baseSpeedX;
                                                speedX = baseSpeedX;
                                                speedX = (speedX * 2);
                                            }


                                        } else {
                                            speedX = baseSpeedX;
                                            speedX = (speedX * 2);
                                        }

                                    }
                                }
                            }
                        }

                        // Returned after the roll whether it hit or not, so at most one child is
                        // handled per call.
                        return true;
                    }

                }
            }
            j++;

        }

        return false;
    }

    /**
     * Starts a level-type actor just off screen. Direction 0 starts 40 to 80 px past the right
     * edge moving left at 3 to 6 px per tick, direction 1 mirrors that on the left, and y is
     * chosen between 100 and screenHeight - 120.
     */
    public void randomize() {
        direction = (byte) GameScreen.randomInt(0, 1);
        if (direction == 0) {
            offsetX = GameScreen.randomInt(GameScreen.screenWidth + 40, GameScreen.screenWidth + 80);
            setMode(0, true);
            speedX = -GameScreen.randomInt(3, 6);
            baseSpeedX = speedX;
        } else if (direction == 1) {
            offsetX = GameScreen.randomInt(40, 80);
            // Negated after drawing, so the start lies between -80 and -40.
            offsetX = -offsetX;
            setMode(1, true);
            speedX = GameScreen.randomInt(3, 6);
            baseSpeedX = speedX;
        }
        spawnX = offsetX;
        offsetY = GameScreen.randomInt(100, GameScreen.screenHeight - 120);
    }

    /**
     * Level types get a new random start unless autoSpawn is set; type 2 then calls reset, which
     * is empty in this class.
     */
    public void respawn() {
        if (GameScreen.isLevelType(type) && !GameScreen.autoSpawn) {
            randomize();
        }

        switch (type) {
            case 2:
            {
                reset();
                break;
            }
        }
    }

    /**
     * Clears flags 4, 8, 16 and 64 (92) before the type action, so an actor hidden or finished by
     * those bits is drawn and updated again; type 2 then links children and type 3 opens its
     * dialog.
     */
    public void activate() {
        setFlag(92, false);
        switch (type) {
            case 2:
            {
                tickIdle();
                break;

            }
            case 3:
            {
                sendState();
                break;

            }
        }
    }

    /**
     * Per-tick logic. Nothing happens on gameState 19, with skipUpdates, or with fadeActive
     * (except for type 1); actors with bit 16 or 64 do nothing at all, and flag 8 limits the call
     * to refresh().
     */
    public void update() {
        if (GameScreen.gameState != 19) {
            if (!GameScreen.skipUpdates) {
                if (!GameScreen.fadeActive || this.type == 1) {
                    if (!overlaps(getTargetBounds(), GameScreen.mainMenu.getTargetBounds())) {
                        if (!GameScreen.gameStarted && hasFlag(16) && !hasFlag(8) && !GameScreen.inputLocked2 && !GameScreen.dialogOpen && !GameScreen.bonusPending && !looping) {
                        }
                    }
                    if (!hasFlag(80)) {
                        // refresh() runs unless flag 128 or looping is set, including for actors
                        // with flag 8.
                        if (!hasFlag(128) && !looping) {
                            refresh();
                        }
                        if (!hasFlag(8)) {

                            if (GameScreen.isLevelType(type)) {
                                // Level types freeze completely while any of these overlays or
                                // states is active: the return skips checkHit, the reward, move,
                                // the edge test and the type actions.
                                if (GameScreen.menuOverlayOpen || GameScreen.gameStarted || GameScreen.inputLocked2 || GameScreen.dialogOpen || GameScreen.bonusPending || looping || GameScreen.transitionType != -1) {
                                    return;
                                }
                                // Frames 0 and 1 are travel, one per direction, and may be hit;
                                // frames 2 and 3 are the hit frames, rewarded once getReady
                                // reports true.
                                switch (getFrameIndex()) {
                                    case 0:
                                    case 1:
                                        checkHit();
                                        break;
                                    case 2:
                                    case 3:
                                        if (getReady()) {
                                            GameScreen.addEffect(this.offsetX, this.offsetY);
                                            if (GameScreen.gameMode == 0) {
                                                GameScreen.achievementProgress[GameScreen.levelOf(type)]++;
                                                // gameMode 0 pays coins: scoreValues for the level,
                                                // doubled with the shield or with selectedSlot below
                                                // 0.
                                                GameScreen.accumulateScore(GameScreen.selectedSlot, GameScreen.levelOf(type));
                                                if (GameScreen.hasShield) {
                                                    GameScreen.coins += scoreValues[GameScreen.levelOf(type)] * 2;
                                                } else if (GameScreen.selectedSlot < 0) {
                                                    GameScreen.coins += scoreValues[GameScreen.levelOf(type)] * 2;
                                                } else {
                                                    GameScreen.coins += scoreValues[GameScreen.levelOf(type)];
                                                }
                                            } else if (GameScreen.gameMode == 1) {
                                                GameScreen.achievementProgress[GameScreen.levelOf(type)]++;
                                                if (GameScreen.hasShield) {
                                                    // gameMode 1 pays gems, doubled only by the shield,
                                                    // and feeds the difficulty bar with the undoubled
                                                    // score.
                                                    GameScreen.gems += scoreValues[GameScreen.levelOf(type)] * 2;
                                                } else {
                                                    GameScreen.gems += scoreValues[GameScreen.levelOf(type)];
                                                }

                                                // Below 10 the bar always fills; from 10 to 98 it
                                                // fills only while GameScreen.areAllTrue() holds; at
                                                // 99 it stops.
                                                if (GameScreen.difficulty < 99) {
                                                    if (GameScreen.difficulty < 10) {
                                                        GameScreen.barValue += scoreValues[GameScreen.levelOf(type)];
                                                        if (GameScreen.barValue >= GameScreen.barMax) {
                                                            // Overflow carries into the next level, but only one
                                                            // level is gained per reward even if the remainder
                                                            // exceeds the new barMax.
                                                            GameScreen.barValue -= GameScreen.barMax;
                                                            GameScreen.difficulty++;
                                                            // barMax = (difficulty + 4)^2 * 3 with the new
                                                            // difficulty: reaching level 1 sets it to 75,
                                                            // reaching level 10 sets it to 588.
                                                            GameScreen.barMax = ((GameScreen.difficulty + 1) + 3) * ((GameScreen.difficulty + 1) + 3) * 3;
                                                            GameScreen.achievementTimer = 12;
                                                            GameScreen.prizeVisible = true;
                                                            GameScreen.hintSprite.setMode(0, true);
                                                            // The hint is shown on the reward that takes
                                                            // difficulty from 9 to 10.
                                                            if (GameScreen.difficulty == 10) {
                                                                GameScreen.showHint("等级已达上限！完成关卡模式即可解锁，直升99级！");
                                                            }
                                                        }
                                                    } else {
                                                        if (GameScreen.areAllTrue()) {
                                                            GameScreen.barValue += scoreValues[GameScreen.levelOf(type)];
                                                            if (GameScreen.barValue >= GameScreen.barMax) {
                                                                GameScreen.barValue -= GameScreen.barMax;
                                                                GameScreen.difficulty++;
                                                                GameScreen.barMax = ((GameScreen.difficulty + 1) + 3) * ((GameScreen.difficulty + 1) + 3) * 3;
                                                                GameScreen.achievementTimer = 12;
                                                                GameScreen.prizeVisible = true;
                                                                GameScreen.hintSprite.setMode(0, true);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                            // Set even when gameMode is neither 0 nor 1, so a hit
                                            // actor gets flag 64 once ready.
                                            setFlag(64, true);
                                        }
                                        break;
                                }

                                move();

                                if (GameScreen.autoSpawn) {
                                    // A left-moving actor gets flag 64 below x = -40 and a
                                    // right-moving one beyond screenWidth + 40, with or without
                                    // autoSpawn.
                                    if (direction == 0 && offsetX < -40) {
                                        setFlag(64, true);
                                    } else if (direction == 1 && offsetX > GameScreen.screenWidth + 40) {
                                        setFlag(64, true);
                                    }
                                } else {

                                    if (direction == 0 && offsetX < -40) {
                                        setFlag(64, true);
                                    } else if (direction == 1 && offsetX > GameScreen.screenWidth + 40) {
                                        setFlag(64, true);
                                    }
                                }
                            }
                            // Type actions run for each actor without flag 8, level types
                            // included, after the level-type block above.
                            switch (type) {
                                case 2:
                                {
                                    if (!GameScreen.bonusPending) {
                                        updateLinks();
                                    }

                                    break;
                                }
                                case 3:
                                {
                                    chooseTarget();

                                    break;
                                }
                                case 4:
                                {
                                    if (GameScreen.isJustPressed(32768)) {
                                        GameScreen.clearKeyState();
                                    }
                                }
                                break;
                                case 16:
                                {
                                    // The type-16 effect tries to attach first, then gets flag 64
                                    // when above y = -20 or when ready; move still runs on that
                                    // call.
                                    tryAttach(getFrameIndex());
                                    if ((offsetY < -20) || (getReady())) {
                                        setFlag(64, true);
                                    }

                                    move();
                                    break;

                                }
                                // Type-17 children stay until getReady reports true; meanwhile
                                // checkHit of level-type actors can pick them up.
                                case 17:
                                    if (getReady() == true) {

                                        setFlag(64, true);
                                    }
                                    move();
                                    break;


                                case 18:
                                {
                                    // moves step by step towards a fixed target point
                                    int targetX = 181;
                                    // Default target is (181, 433); layoutMode 1 uses (115,
                                    // screenHeight - 40).
                                    int targetY = 433;
                                    if (GameScreen.layoutMode == 1) {
                                        targetX = 115;

                                        targetY = GameScreen.screenHeight - 40;

                                    } else if (GameScreen.layoutMode == 0) {
                                    }
                                    // directionTo's result, handled as 0 to 3 below, is kept in
                                    // hitResult, which render passes to spawnParticles.
                                    hitResult = GameScreen.directionTo(targetX, targetY, offsetX, offsetY);
                                    switch (hitResult) {

                                        case 0:
                                            // Cases 0 and 1 move 4 px vertically and 2 px
                                            // horizontally toward the target, cases 2 and 3 4 px
                                            // horizontally and 2 px vertically, and each axis is
                                            // clamped so it does not pass the target. From (200,
                                            // 445) a case-0 step gives (198, 441).
                                            offsetY -= 4;
                                            if (offsetX > targetX) {
                                                offsetX -= 2;
                                                if (offsetX < targetX) {
                                                    offsetX = targetX;
                                                }
                                            } else if (offsetX < targetX) {
                                                offsetX += 2;
                                                if (offsetX > targetX) {
                                                    offsetX = targetX;
                                                }
                                            }

                                            if (offsetY < targetY) {
                                                offsetY = targetY;
                                            }
                                            break;
                                        case 1:
                                            offsetY += 4;
                                            if (offsetX > targetX) {
                                                offsetX -= 2;
                                                if (offsetX < targetX) {
                                                    offsetX = targetX;
                                                }
                                            } else if (offsetX < targetX) {
                                                offsetX += 2;
                                                if (offsetX > targetX) {
                                                    offsetX = targetX;
                                                }
                                            }

                                            if (offsetY > targetY) {
                                                offsetY = targetY;
                                            }
                                            break;
                                        case 2:
                                            offsetX -= 4;
                                            if (offsetY > targetY) {
                                                offsetY -= 2;
                                                if (offsetY < targetY) {
                                                    offsetY = targetY;
                                                }
                                            } else if (offsetY < targetY) {
                                                offsetY += 2;
                                                if (offsetY > targetY) {
                                                    offsetY = targetY;
                                                }
                                            }


                                            if (offsetX < targetX) {
                                                offsetX = targetX;
                                            }

                                            break;
                                        case 3:
                                            offsetX += 4;

                                            if (offsetY > targetY) {
                                                offsetY -= 2;
                                                if (offsetY < targetY) {
                                                    offsetY = targetY;
                                                }
                                            } else if (offsetY < targetY) {
                                                offsetY += 2;
                                                if (offsetY > targetY) {
                                                    offsetY = targetY;
                                                }
                                            }

                                            if (offsetX > targetX) {
                                                offsetX = targetX;
                                            }

                                            break;
                                    }


                                    // Arrival must be exact on both axes, which the clamps make
                                    // reachable; it adds one to elapsedTicks and sets flag 64.
                                    if (offsetX == targetX) {
                                        if (offsetY == targetY) {
                                            GameScreen.elapsedTicks++;
                                            setFlag(64, true);
                                        }
                                    }

                                    break;
                                }
                                case 19:
                                case 21:
                                    // Types 19 and 21 get flag 64 once ready and otherwise just
                                    // move.
                                    if (getReady()) {

                                        setFlag(64, true);
                                    }
                                    move();
                                    break;

                            }

                        }
                    }
                }
            }
        }

    }

    /**
     * Input for the actor on frames 0 to 4, where the frame is the selected item; frames 5 to 9
     * only wait for getReady and drop back to frame - 5, so 7 returns to 2. move() runs after
     * either case and on any other frame.
     */
    public void handleInput() {
        switch (getFrameIndex()) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:

                // x follows touchX. The cost for the frame is paid from coins in gameMode 0
                // and from gems in gameMode 1, and the spawned effect uses the selected
                // GameScreen.frameIndex.
                if (GameScreen.isJustPressed(144)) {
                    this.offsetX = GameScreen.touchX;

                    // buy the selected item if there is enough money
                    if (GameScreen.gameMode == 0) {
                        // The cost is shotCosts at the current frame; with too little money
                        // nothing is spent and only a message appears.
                        if (GameScreen.coins >= shotCosts[getFrameIndex()]) {
                            speedX = 0;
                            GameScreen.coins -= shotCosts[getFrameIndex()];

                            spawnEffect(GameScreen.frameIndex);
                            System.out.println("add");
                            GameScreen.soundPlayer.playSound(3, 0);
                        } else {

                            GameScreen.showMessage("金钱不足");
                        }
                    } else if (GameScreen.gameMode == 1) {
                        if (GameScreen.gems >= shotCosts[getFrameIndex()]) {
                            speedX = 0;
                            GameScreen.gems -= shotCosts[getFrameIndex()];

                            spawnEffect(GameScreen.frameIndex);
                            System.out.println("add");
                            GameScreen.soundPlayer.playSound(3, 0);
                        } else {

                            GameScreen.showMessage("金钱不足");
                        }
                    }
                    // clearKeyState runs after each handled press.
                    GameScreen.clearKeyState();
                } else if (GameScreen.isJustPressed(4096)) {
                    // Each bonus key spends one stored bonus only when that bonus is not already
                    // active, so a press during an active bonus costs nothing.
                    if (GameScreen.bonusCounts[0] > 0 && !GameScreen.rewardActive) {
                        GameScreen.bonusCounts[0]--;
                        GameScreen.rewardActive = true;
                    }
                    GameScreen.clearKeyState();
                } else if (GameScreen.isJustPressed(8192)) {
                    if (GameScreen.bonusCounts[1] > 0 && !GameScreen.bonusActive) {
                        GameScreen.bonusCounts[1]--;
                        GameScreen.bonusActive = true;
                    }
                    GameScreen.clearKeyState();
                } else if (GameScreen.isJustPressed(65536)) {
                    // The stage roll needs comboTimer of at least 90; otherwise the press is only
                    // cleared.
                    if (GameScreen.comboTimer >= 90) {
                        GameScreen.rollNextStage();
                    }
                    GameScreen.clearKeyState();
                }
                // While GameScreen.hasFlagB(1539) is true, x movement stops and the selection keys
                // are not checked on this call.
                if (GameScreen.hasFlagB(1539)) {
                    speedX = 0;
                } else if (GameScreen.isJustPressed(2056)) {
                    // select the previous item, wrapping around
                    GameScreen.frameIndex--;
                    // Previous wraps 0 to 4 and next uses modulo 5, so 4 wraps to 0; both update
                    // pauseButton and this actor's frame to the new item.
                    if (GameScreen.frameIndex < 0) {
                        GameScreen.frameIndex = 4;
                    }

                    GameScreen.pauseButton.setMode(GameScreen.frameIndex, true);
                    setMode(GameScreen.frameIndex, false);
                    GameScreen.clearKeyState();
                } else if (GameScreen.isJustPressed(260)) {
                    // select the next item, wrapping around
                    GameScreen.frameIndex = (byte) ((GameScreen.frameIndex + 1) % 5);

                    GameScreen.pauseButton.setMode(GameScreen.frameIndex, true);
                    setMode(GameScreen.frameIndex, false);
                    GameScreen.clearKeyState();
                }
                break;
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
                if (getReady()) {
                    setMode(getFrameIndex() - 5, true);
                }
                break;
        }

        move();
    }

}
