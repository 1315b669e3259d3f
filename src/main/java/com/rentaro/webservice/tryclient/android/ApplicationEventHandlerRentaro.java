package com.rentaro.webservice.tryclient.android;

import com.miromex.presento.control.AppEvent;
import com.miromex.presento.control.AppEventHandler;
import com.miromex.presento.control.ViewController;

/**
 * Callback that is given to the view after rendering to handle input that we can locally dial
 * with.
 */
final class ApplicationEventHandlerRentaro implements AppEventHandler {

    private final ViewController controller;

    public ApplicationEventHandlerRentaro(ViewController controller) {
        this.controller = controller;
    }

    /**
     * Every event goes straight to the controller, so input handled locally gets the same screen
     * switching that RentaroView triggers.
     */
    @Override
    public <T> T handleEvent(AppEvent<T> event) {
        return controller.handleEvent(event);
    }

    /**
     * Intentionally empty; finishing a subscreen needs no action here.
     */
    @Override
    public void subscreenFinished() {
    }

}
