package app.util.animation;

/**
 * The order in which the views should animate.
 */
public enum AnimationOrder {

  /**
   * Children will be animated first to last.
   */
  FORWARD,

  /**
   * Children will be animated last to first.
   */
  BACKWARD,

  /**
   * Children will animate in random order.
   */
  RANDOM;

}
