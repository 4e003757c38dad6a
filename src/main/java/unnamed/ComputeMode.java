package unnamed;

/***
 * 根据屏幕尺寸适配的方式
 */
public enum ComputeMode {
	/**
	 * 根据屏幕宽度比例调整尺寸，并转换位置尺寸信息
	 */
	COMPUTE_BY_WIDTH,
	/**
	 * 根据屏幕高度比例调整尺寸，并转换位置尺寸信息
	 */
	COMPUTE_BY_HEIGHT,
	/**
	 * 水平方向尺寸按屏幕宽度比例、垂直方向尺寸按屏幕高度比例换算
	 */
	COMPUTE_BY_RATIO
}
