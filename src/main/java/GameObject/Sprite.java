package GameObject;

import javax.microedition.lcdui.Graphics;

/**
 * Base of everything that moves on screen: a position, a size, one horizontal speed, a vertical
 * speed, a type (the key that vaults it), frames and a tick delay in milliseconds. A tick is
 * active when the delay has passed since the last active tick; subclasses move only then.
 */
public class Sprite {
    /** 1 while the run goes right, -1 after the goal post turns it around. */
    public static int direction = 1;
    protected boolean active;
    private int x;
    private int y;
    private int width;
    private int height;
    private int speed;
    private int velocityY;
    private int type;
    private int frame;
    private int frameCount;
    private int delay = 150;
    private long lastTick;
    private boolean finished;
    private int baseY;
    private int depth;
    private int stepX;
    private int stepY;

    /** Rectangle overlap of a and b, each given by its top-left corner, width and height. */
    public static boolean collides(int ax, int ay, int aw, int ah, int bx, int by, int bw, int bh) {
        return ax < bx + bw && bx < ax + aw && ay < by + bh && by < ay + ah;
    }

    public void draw(Graphics g) {
    }

    public void turnAround() {
    }

    public void update() {
        animate();
    }

    public void animate() {
        long now = System.currentTimeMillis();
        active = now - lastTick >= delay;
        if (active)
            lastTick = now;
    }

    public void updateLogic() {
        update();
    }

    public void move() {
        x += speed;
        y += velocityY;
    }

    /** Advances the frame within the count set; with no count the frame stays. */
    public void nextFrame() {
        if (frameCount > 0)
            frame = (frame + 1) % frameCount;
    }

    public void step() {
        nextFrame();
    }

    public boolean isFinished() {
        return finished;
    }

    /** A pass ends with setFinished(true); setFinished(false) starts the next. */
    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public int x() {
        return x;
    }

    public int y() {
        return y;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getWidth() {
        return width;
    }

    public int getImageWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void setVelocity(int velocity) {
        speed = velocity;
    }

    public int getVelocityX() {
        return speed;
    }

    public void setVelocityX(int velocityX) {
        speed = velocityX;
    }

    public int getVelocityY() {
        return velocityY;
    }

    public void setVelocityY(int velocityY) {
        this.velocityY = velocityY;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getFrame() {
        return frame;
    }

    public void setFrame(int frame) {
        this.frame = frame;
    }

    public void setFrameCount(int frameCount) {
        this.frameCount = frameCount;
    }

    public int getDelay() {
        return delay;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public void setFrameDelay(int delay) {
        this.delay = delay;
    }

    public void setBaseY(int baseY) {
        this.baseY = baseY;
    }

    public void setDepth(int depth) {
        this.depth = depth;
    }

    public void setStepX(int stepX) {
        this.stepX = stepX;
    }

    public void setStepY(int stepY) {
        this.stepY = stepY;
    }
}
