/*
 * Holds one BaseFilter and, when run, makes that filter upload its uniforms; it keeps no other
 * state.
 */
package com.talvetia.ezglitch.filter;

/**
 * Queued by BaseFilter.onDraw; uploads the filter's uniforms at the start of the next draw.
 */
class DrawParamsSetter implements Runnable {
    final BaseFilter filter;

    DrawParamsSetter(BaseFilter filter) {
        this.filter = filter;
    }

    @Override
    public void run() {
        // applyUniforms is protected and is reachable here because this class is in the same
        // package as the filter.
        filter.applyUniforms();
    }
}
