/*
 * Runnable that pushes a filter's current uniforms when run. It holds the filter and only calls
 * applyUniforms.
 */
package com.talvetia.ezglitch.filter;

/**
 * Queued by BaseFilter.onInitialized, so the first draw after init already has the uniforms.
 */
class InitParamsSetter implements Runnable {
    final BaseFilter filter;

    InitParamsSetter(BaseFilter filter) {
        this.filter = filter;
    }

    @Override
    public void run() {
        filter.applyUniforms();
    }
}
