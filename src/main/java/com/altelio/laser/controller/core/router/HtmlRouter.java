package com.altelio.laser.controller.core.router;

import org.springframework.stereotype.Component;

/**
 * 页面路由
 */
@Component
public class HtmlRouter {
}
