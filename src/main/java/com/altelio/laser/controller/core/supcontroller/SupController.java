package com.altelio.laser.controller.core.supcontroller;

/**
 * 控制器的顶层基类: holds the logger of the concrete controller class.
 */
public abstract class SupController {

	protected final SupLogger logger = new SupLogger(getClass());
}
