/* Stand-in for the RongCloud SDK (not served here): thrown when a message class lacks @MessageTag. */
package io.rong.imlib;

public class AnnotationNotFoundException extends Exception {

    public AnnotationNotFoundException() {
        super();
    }

    public AnnotationNotFoundException(String message) {
        super(message);
    }
}
