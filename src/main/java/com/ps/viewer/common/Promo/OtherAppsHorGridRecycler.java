package com.ps.viewer.common.Promo;

import com.ps.viewer.common.utils.FunctionUtils;

import javax.inject.Inject;

/**
 * Named by the component (injectOtherAppsHorGridRecycler) but built nowhere: it holds only what
 * its injector sets.
 */
public class OtherAppsHorGridRecycler {

    @Inject
    FunctionUtils functionUtils;
}
