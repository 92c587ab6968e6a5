/*
 * Parallax layer whose image comes from the level number and whose y rises as
 * SpeedMeter.speedLevel grows, wrapping horizontally when it leaves the screen.
 */
package BackGround;

import util.GameUtil;

public final class Layer extends BackgroundObject {
    public Layer(int level) {
        image = GameUtil.loadImage("/res/l" + level + ".png");
    }

    public final void setLane(int level) {
        // Lane picks base and velocity: lane 0 sits on the screen bottom, lane 1 sits 25 px
        // higher.
        switch (level) {
            case 0: {
                setBaseY(GameUtil.screenHeight);
                setVelocity(-9 * direction);
                break;
            }
            case 1: {
                setBaseY(GameUtil.screenHeight - 25);
                setVelocity(-4 * direction);
            }
        }
        // Speed level 10 gives y = 200 - 40 = 160 here, while updateLogic uses 25 instead of 20
        // and gives 150.
        setY(200 - 20 * SpeedMeter.speedLevel / 5);
        switch (direction) {
            case -1: {
                setX(-10);
                break;
            }
            case 1: {
                setX(GameUtil.screenWidth);
                break;
            }
        }
    }

    public final void updateLogic() {
        super.updateLogic();
        if (active) {
            if (SpeedMeter.speedLevel == 0) {
                setY(200);
            } else {
                setY(200 - 25 * SpeedMeter.speedLevel / 5);
            }
            switch (direction) {
                case -1: {
                    if (x() > GameUtil.screenWidth + 10) {
                        setX(-20);
                    }
                    break;
                }
                case 1: {
                    if (x() < -20) {
                        setX(GameUtil.screenWidth + 10);
                    }
                    break;
                }
            }
            // Unlike the other scrollers, this adds getSpeed() without dividing by 10.
            setX(x() + this.getSpeed());
        }
    }
}
