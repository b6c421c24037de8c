package com.jaltero.util;

import com.jaltero.common.util.DimentionUtil;

/**
 * Same helper as DimentionUtil under the name the web view and ImageScale use.
 */
public class Dimention extends DimentionUtil {
}
