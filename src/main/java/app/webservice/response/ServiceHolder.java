/*
 * Holds one UserLoginService reference, set once at construction.
 */
package app.webservice.response;

class ServiceHolder {

    final UserLoginService service;

    ServiceHolder(UserLoginService service){
        this.service=service;
    }

}
