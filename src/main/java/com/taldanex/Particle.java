/*
 * Creates one effect particle whose direction, speed, lifetime and look are drawn at random
 * according to its type. All particles share one time-seeded Random, and an unknown type keeps
 * only its type and the field defaults.
 */
package com.taldanex;

import java.util.Random;

public class Particle
  implements GameConstants
{
  public static Random random = new Random(System.currentTimeMillis());
  int index;
  byte frame = 0;
  int type;
  double angle;
  int speed;
  int lifetime;
  int timer;
  int interval;
  boolean finished;
  int drawX;
  int drawY;
  int originX;
  int originY;
  int variant;

  public Particle(int partType, int x, int y, int variant)
  {
    this.type = partType;
    switch (partType) {
    case 0:
      // Type 0 keeps the exact (x, y) as origin; types 1 and 2 shift it by GameScreen.randomRange
      // and move it 3 pixels down.
      this.angle = Math.toRadians(randomInt(0, 360));
      this.speed = randomInt(5, 10);
      this.lifetime = randomInt(15, 50);
      this.timer = 0;
      this.interval = 5;
      this.finished = false;
      this.drawX = 0;
      this.drawY = 0;
      this.originX = x;
      this.originY = y;

      this.variant = randomInt(0, 3);

      this.frame = 0;

      break;
    case 1:
      this.angle = Math.toRadians(randomInt(220, 320));
      this.speed = randomInt(2, 8);
      this.lifetime = randomInt(15, 50);
      this.timer = 0;
      this.interval = 5;
      this.finished = false;
      this.drawX = 0;
      this.drawY = 0;
      this.originX = (x - GameScreen.randomRange(2, 0, 8));
      this.originY = (y + 3);

      this.variant = 0;

      this.frame = 0;

      break;
    case 2:
      // Type 2 picks its angle range from the variant argument: 0 gives 220 to 320 degrees, 1
      // gives 65 to 115, 2 gives 110 to 160, 3 gives 20 to 70 and any other value gives 0. The
      // stored variant is then set to 0.
      switch (variant)
      {
      case 0:
        variant = randomInt(220, 320);
        break;
      case 1:
        variant = randomInt(65, 115);
        break;
      case 2:
        variant = randomInt(110, 160);
        break;
      case 3:
        variant = randomInt(20, 70);
        break;
      default:
        variant = 0;
      }

      this.angle = Math.toRadians(variant);
      this.speed = randomInt(2, 8);
      this.lifetime = randomInt(15, 50);
      this.timer = 0;
      this.interval = 5;
      this.finished = false;
      this.drawX = 0;
      this.drawY = 0;
      this.originX = (x - GameScreen.randomRange(2, 0, 8));
      this.originY = (y + 3);

      this.variant = 0;

      this.frame = 0;

      break;
    case 3:
      // Type 3 stands still, with angle, speed and lifetime all 0.
      this.angle = 0.0D;
      this.speed = 0;
      this.lifetime = 0;
      this.timer = 0;
      this.interval = 5;
      this.finished = false;
      this.drawX = 0;
      this.drawY = 0;
      this.originX = x;
      this.originY = y;

      this.variant = randomInt(0, 3);

      this.frame = 0;
    }

  }

  public static int randomInt(int min, int max)
  {
    // The unsigned shift makes the value non-negative before the modulo, so results cover min to
    // max inclusive: randomInt(5, 10) takes a remainder from 0 to 5 and adds 5.
    return (random.nextInt() >>> 1) % (max + 1 - min) + min;
  }
}
