/*
 * Holds a final reference to the ProHomeSlefeListService passed at construction.
 */
package app.webservice.response;

class ProHomeSlefeListErrorHolder {

	final ProHomeSlefeListService owner;

	ProHomeSlefeListErrorHolder(ProHomeSlefeListService owner) {
        this.owner = owner;
	}

}
