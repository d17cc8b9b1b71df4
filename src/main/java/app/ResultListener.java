/*
 * Package-private callback that receives one boolean outcome per completed check.
 */
package app;

interface ResultListener {
    void onResult(boolean acceptable);
}
