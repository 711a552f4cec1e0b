package app.webservice.response;

/**
 * Only keeps a back-reference to its owning service.
 */
class AddressListErrorHolder {

	final ProAddressListService owner;

	AddressListErrorHolder(ProAddressListService owner) {
		this.owner = owner;	
	}


}
