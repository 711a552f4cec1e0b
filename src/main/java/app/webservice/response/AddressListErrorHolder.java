package app.webservice.response;

/**
 * Only keeps a back-reference to its owning service. It is created on the error path of
 * parseResponse.
 */
class AddressListErrorHolder {

	final ProAddressListService owner;

	AddressListErrorHolder(ProAddressListService owner) {
		this.owner = owner;	
	}


}
