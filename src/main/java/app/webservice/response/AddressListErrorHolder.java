package app.webservice.response;

/**
 * Only keeps a back-reference to its owning service. Nothing creates it any more: parseResponse
 * names itself when it logs an error.
 */
class AddressListErrorHolder {

	final ProAddressListService owner;

	AddressListErrorHolder(ProAddressListService owner) {
		this.owner = owner;	
	}


}
