/*
 * Holds a final back-reference to a ProLoginService given at construction.
 */
package app.webservice.response;

class ProLoginErrorHolder {

	final ProLoginService owner;

	ProLoginErrorHolder(ProLoginService owner) {
        this.owner = owner;
	}

}
