/*
 * Keeps one fixed reference to the AddDeviceService it was constructed with.
 */
package app.webservice.response;

class AddDeviceErrorHolder {

	final AddDeviceService owner;


    AddDeviceErrorHolder(AddDeviceService owner) {
		this.owner = owner;	
	}

}
